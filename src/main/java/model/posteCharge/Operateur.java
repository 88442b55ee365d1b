/*
 * Holds an operator's name and qualifications under a reference made from the prefix "OPE" and the
 * shared operator counter, which each construction advances.
 */
package model.posteCharge;

import controller.BaseDonnees;

import java.io.Serializable;

import model.Reference;

public class Operateur implements Serializable {
	private static final long serialVersionUID = -3158806325462291274L;
	/**
	 * Initializers run before the constructor body, so this reads the counter before the
	 * constructor increments it.
	 */
	protected String reference = Reference.genererReference("OPE", BaseDonnees.cptOperateurs);
	protected String nom;
	protected String qualifications;
	
	public String getReference()
	{
		return reference;
	}
	
	public Operateur(String qualifications, String nom){
		this.qualifications = qualifications;
		this.nom = nom;
		BaseDonnees.cptOperateurs++;
	}
	
	public String getNom(){
		return nom;
	}
	
	public void setNom(String nom){
		this.nom = nom;
	}
	
	public String getQualifications(){
		return qualifications;
	}
	
	public void setQualifications(String qualifications){
		this.qualifications = qualifications;
	}
	
	public String toString(){
		return nom+" ("+reference+")";
	}
	
}
