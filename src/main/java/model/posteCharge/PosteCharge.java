/*
 * Models a named workstation that holds its machines and operators. Each instance gets a reference
 * built from the shared counter BaseDonnees.cptPostes when it is constructed. The getters return
 * the lists themselves, so callers can edit them in place.
 */
package model.posteCharge;

import controller.BaseDonnees;

import java.io.Serializable;
import java.util.Vector;

import model.Reference;

public class PosteCharge implements Serializable{
	private static final long serialVersionUID = 1425389452080926843L;
	protected String nom;
	protected String reference;
	protected Vector<Machine> machine;
	protected Vector<Operateur> operateur;
	
	public PosteCharge(String nom){
		this.nom = nom;
		machine = new Vector<Machine>();
		operateur = new Vector<Operateur>();
		// The reference is built before the counter is incremented. A post created while cptPostes
		// is 0 uses 0, and the next post uses 1.
		reference = Reference.genererReference("PCH", BaseDonnees.cptPostes);
		BaseDonnees.cptPostes++;
	}
	
	public Vector<Machine> getMachine(){
		return machine;
	}
	
	public Vector<Operateur> getOperateur(){
		return operateur;
	}
	
	public void addMachine(Machine m){
		machine.add(m);
	}
	
	public void addMachine(Vector<Machine> m){
		machine.addAll(m);
	}
	
	public void removeMachine(Machine m){
		machine.remove(m);
	}
	
	public void addOperateur(Operateur o){
		operateur.add(o);
	}

	public void addOperateur(Vector<Operateur> o){
		operateur.addAll(o);
	}
	
	public void removeOperateur(Operateur o){
		operateur.remove(o);
	}

	public String getNom(){
		return nom;
	}
	
	public String getReference(){
		return reference;
	}
	
	/**
	 * A post is valid if it has at least one operator or at least one machine; it is invalid only
	 * when both lists are empty.
	 */
	public boolean isValid(){
		if(operateur.isEmpty() && machine.isEmpty()){
			return false;
		}
		else{
			return true;
		}
	}
	
	public String toString(){
		return nom+" ("+reference+")";
	}
}
