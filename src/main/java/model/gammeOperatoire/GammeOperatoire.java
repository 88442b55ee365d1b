/*
 * Holds an ordered list of activities with a name, an assembly flag and a "GOP" reference. The
 * constructor builds that reference from BaseDonnees.cptGammes and then increments the counter.
 * Activities are inserted, swapped and removed by position or by object. getTotalTime sums the
 * plain durations, while calculerDuree also adds, for each Operation, the extra time caused by
 * components short in stock.
 */
package model.gammeOperatoire;

import controller.BaseDonnees;

import java.io.Serializable;
import java.util.Vector;

import model.Reference;

public class GammeOperatoire implements Serializable {

	private static final long serialVersionUID = 5143222288334323441L;

	protected Vector<Activite> gamme = new Vector<Activite>();
	protected String nom;
	protected boolean isAssemblage;

	protected String reference;

	public boolean isAssemblage() {
		return isAssemblage;
	}

	/**
	 * Despite its name, this sets the same flag that isAssemblage returns.
	 */
	public void setProduction(boolean isAssemblage) {
		this.isAssemblage = isAssemblage;
	}

	public String getNom() {
		return nom;
	}

	public GammeOperatoire(String nom, boolean isAssemblage) {
		super();
		this.nom = nom;
		// As in Article, the counter is read before it is incremented, so each new range takes the
		// next number.
		this.reference = Reference.genererReference("GOP",
				BaseDonnees.cptGammes);
		this.isAssemblage = isAssemblage;
		BaseDonnees.cptGammes++;
	}

	public Vector<Activite> getGamme() {
		return gamme;
	}

	public void addActivite(Activite a) {
		gamme.add(a);
	}

	public void addActivite(Activite a, int p) {
		gamme.add(p, a);
	}

	public void addActivite(Vector<Activite> a) {
		gamme.addAll(a);
	}

	public void addActivite(Vector<Activite> a, int p) {
		gamme.addAll(p, a);
	}

	/**
	 * Returns -1 if the activity is absent. swapActivite then throws on that index.
	 */
	public int getOrdre(Activite a) {
		return gamme.indexOf(a);
	}

	public String getReference() {
		return reference;
	}

	public void swapActivite(Activite a1, Activite a2) {
		// Positions come from indexOf, which uses Activite equality.
		swapActivite(getOrdre(a1), getOrdre(a2));
	}

	/**
	 * Equal positions leave the list unchanged; a position out of range makes Vector throw.
	 */
	public void swapActivite(int pos1, int pos2) {
		Activite temp = gamme.get(pos2);
		gamme.set(pos2, gamme.get(pos1));
		gamme.set(pos1, temp);
	}

	public boolean removeActivite(Activite a) {
		return gamme.remove(a);
	}

	public void removeActivite(Vector<Activite> a) {
		gamme.removeAll(a);
	}

	public int getTotalTime() {
		int time = 0;
		for (Activite a : gamme) {
			time += a.getDuree();
		}
		return time;
	}

	@Override
	public String toString() {
		return nom + " (" + reference + ")";
	}

	/**
	 * Example: a Transport of 5 and an Operation of 10 whose duree() returns 6 give 5 + 10 + 6 =
	 * 21, while getTotalTime gives 15. Each call can record stock shortages again through
	 * Operation.duree.
	 */
	public int calculerDuree() {
		int duree = 0;
		for (int i = 0; i < gamme.size(); i++) {
			duree += gamme.get(i).getDuree();

			if (gamme.get(i) instanceof Operation) {
				duree += ((Operation) gamme.get(i)).duree();
			}
		}

		return duree;
	}
}
