/*
 * A storage step at a place, whose param labels are "Nom", "Duree" and "Lieu". set reads the name,
 * the duration parsed from a String and the place at those label positions, and get returns the
 * same three values by index 0 to 2. The name "Stockage (lieu)" is built once, in the constructor.
 */
package model.gammeOperatoire;

import java.util.Arrays;
import java.util.Vector;

public class Stockage extends Activite {

	private static final long serialVersionUID = -7392247351810463901L;
	protected String lieu;
	static String[] str = { "Lieu" };

	public String getlieu() {
		return lieu;
	}

	public void setlieu(String lieu) {
		this.lieu = lieu;
	}

	public Stockage(int duree, String lieu) {
		super(duree, "Stockage (" + lieu + ")",
				new Vector<String>(Arrays.asList(str)));
		this.lieu = lieu;
	}

	@Override
	public void set(Vector<Object> source) {
		nom = (String) source.get(param.indexOf(baseStr[0]));
		duree = Integer.parseInt((String) source.get(param.indexOf(baseStr[1])));
		lieu = (String) source.get(param.indexOf(str[0]));
	}

	public Object get(int i) {
		switch (i) {
		case 0:
			return nom;
		case 1:
			return duree;
		case 2:
			return lieu;
		default:
			return null;
		}
	}
}
