/*
 * A wait step with only the two base fields and the name "Attente (duree)". Its set reads the name
 * and a duration parsed from a String at the positions of "Nom" and "Duree".
 */
package model.gammeOperatoire;

import java.util.Vector;

public class Attente extends Activite {

	private static final long serialVersionUID = 181235457302585457L;

	public Attente(int duree) {
		super(duree, "Attente (" + duree + ")", new Vector<String>());
	}

	@Override
	public void set(Vector<Object> source) {
		nom = (String) source.get(param.indexOf(baseStr[0]));
		duree = Integer.parseInt((String) source.get(param.indexOf(baseStr[1])));
	}
	
	public Object get(int i) {
		switch (i) {
			case 0: return nom;
			case 1: return duree;
			default: return null;
		}
	}
	

}
