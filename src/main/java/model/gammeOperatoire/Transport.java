/*
 * A transport step from depart to arrive, named "Transport (depart/arrive)" when built. setDepart
 * and setArrive change only their fields, not that name. Its param labels are "Nom", "Duree",
 * "Depart" and "Arrive", and set reads four values at those positions, parsing the duration from a
 * String. get returns the same fields by index 0 to 3 and null for any other index.
 */
package model.gammeOperatoire;

import java.util.Arrays;
import java.util.Vector;

public class Transport extends Activite {

	private static final long serialVersionUID = 1556279207651496642L;
	protected String depart;
	protected String arrive;

	// !! static obligatoire car appel a super()
	static String[] str = { "Depart", "Arrive" };

	public Transport(int duree, String depart, String arrive) {
		super(duree, "Transport (" + depart + "/" + arrive + ")",
				new Vector<String>(Arrays.asList(str)));
		this.arrive = arrive;
		this.depart = depart;

	}

	public String getDepart() {
		return depart;
	}

	public String getArrive() {
		return arrive;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}
	
	@Override
	public void set(Vector<Object> source) {
		nom = (String) source.get(param.indexOf(baseStr[0]));
		duree = Integer.parseInt((String) source.get(param.indexOf(baseStr[1])));
		depart = (String) source.get(param.indexOf(str[0]));
		arrive = (String) source.get(param.indexOf(str[1]));
	}
	
	public Object get(int i) {
		switch (i) {
			case 0: return nom;
			case 1: return duree;
			case 2: return depart;
			case 3: return arrive;
			default: return null;
		}
	}
}
