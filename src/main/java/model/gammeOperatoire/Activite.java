/*
 * Base of the steps of an operating range, holding a name, a duration and a param list of field
 * labels. That list starts with "Nom" and "Duree", and the constructor appends the subclass labels
 * after them. Subclasses fill set from values placed at those label positions and return fields by
 * index through get.
 */
package model.gammeOperatoire;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

public class Activite implements Serializable {

	private static final long serialVersionUID = 8334616572070205187L;
	protected String nom;
	protected int duree;
	protected String[] baseStr = {"Nom", "Duree"};
	protected Vector<String> param = new Vector<String>(Arrays.asList(baseStr));

	public Activite(int duree, String nom, Vector<String> param) {
		super();
		this.nom = nom;
		this.duree = duree;
		this.param.addAll(param);		
	}


	public int getDuree() {
		return duree;
	}

	public void setDuree(int duree) {
		this.duree = duree;
	}
	
	public Vector<String> getParam() {
		return param;
	}

	public void set(Vector<Object> source) {
		
	}
	
	public Object get(int i) {
		return null;
	}
	
	
	@Override
	public String toString() {
		return nom;
	}


}
