package model.posteCharge;

import controller.BaseDonnees;

import java.io.Serializable;

import model.Reference;

public class Machine implements Serializable {
	private static final long serialVersionUID = 4577753077975047063L;
	/**
	 * Field initializers run before the constructor body, so the reference uses the counter value
	 * before the constructor increments it.
	 */
	protected String reference = Reference.genererReference("MACH", BaseDonnees.cptMachines);
	protected String nom;
	
	public String getReference()
	{
		return reference;
	}
	
	public Machine(String nom){
		this.nom = nom;
		BaseDonnees.cptMachines++;
	}
	
	public String getNom(){
		return nom;
	}
	
	public void setNom(String nom){
		this.nom = nom;
	}
	
	public String toString(){
		return nom+" ("+reference+")";
	}
	
}
