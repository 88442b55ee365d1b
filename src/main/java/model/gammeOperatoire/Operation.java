/*
 * A manufacturing or assembly step that produces nbCible units of cible on a workstation. Its
 * param labels are "Nom" and "Duree" followed by "Quantite", "Assemblage", "Produit" and "Poste",
 * so set reads six values at those positions. get returns the same six fields in that order.
 * duree() computes extra time from components short in stock and may record shortages as a side
 * effect.
 */
package model.gammeOperatoire;

import controller.GestionCommande;

import java.util.Arrays;
import java.util.Vector;

import model.article.Article;
import model.article.Nomenclature;
import model.posteCharge.PosteCharge;

public class Operation extends Activite {

	private static final long serialVersionUID = 455426452332997783L;

	protected Article cible;

	protected boolean assemblage;

	protected PosteCharge poste;

	protected int nbCible;

	/**
	 * Index 1 is used when assemblage is true, giving names such as "Assemblage (designation)".
	 */
	protected static String[] strNom = { "Fabrication", "Assemblage" };

	// !! static obligatoire car appel a super()
	static String[] str = { "Quantite", "Assemblage", "Produit", "Poste" };

	public Operation(int duree, Article cible, PosteCharge poste, int nbCible,
			boolean assemblage) {
		super(duree, strNom[(assemblage ? 1 : 0)] + " (" + cible.getDesignation() + ")",
				new Vector<String>(Arrays.asList(str))); // attention : baseStr, champ d'instance, n'est pas encore défini lors de l'appel a super()
		this.cible = cible;
		this.poste = poste;
		this.nbCible = nbCible;
		this.assemblage = assemblage;

	}

	public Article getCible() {
		return cible;
	}

	public boolean isAssemblage() {
		return assemblage;
	}

	public PosteCharge getPoste() {
		return poste;
	}

	public int getNbCible() {
		return nbCible;
	}
	
	
	@Override
	public void set(Vector<Object> source) {
		nom = (String) source.get(param.indexOf(baseStr[0]));
		duree = Integer.parseInt((String) source.get(param.indexOf(baseStr[1])));
		// Duration and quantity arrive as Strings and are parsed, so a non-numeric entry throws
		// NumberFormatException. The flag must be a Boolean.
		nbCible = Integer.parseInt((String) source.get(param.indexOf(str[0])));
		assemblage = ((Boolean) source.get(param.indexOf(str[1]))).booleanValue();
		cible = ((Article) source.get(param.indexOf(str[2])));
		poste = (PosteCharge) source.get(param.indexOf(str[3]));
	}

	public Object get(int i) {
		switch (i) {
		case 0:
			return nom;
		case 1:
			return duree;
		case 2:
			return nbCible;
		case 3:
			return assemblage;
		case 4:
			return cible;
		case 5:
			return poste;
		default:
			return null;
		}
	}
	
	/**
	 * For each bill line whose component stock is below the required quantity, an assembly adds
	 * quantity times the component range's calculerDuree, which recurses into sub-ranges.
	 * Otherwise it adds quantity times the component's delay and reports a shortage. Example: 3
	 * needed, 1 in stock, delay 4, no assembly adds 3 × 4 = 12, using the full quantity rather
	 * than the 2 missing.
	 */
	public int duree() {

		int tmpDuree = 0;

		for (int i = 0; i < cible.getNomenclature().size(); i++) {
			// si le stock de l'élément est insuffisant
			if (cible.getNomenclature().get(i).getArticle().getStock() < cible
					.getNomenclature().get(i).getQuantite()) {

				if (cible.getNomenclature().get(i).getArticle().getGamme() != null
						&& assemblage) {
					tmpDuree += cible.getNomenclature().get(i).getQuantite()
							* cible.getNomenclature().get(i).getArticle()
									.getGamme().calculerDuree();
				} else {
					tmpDuree += cible.getNomenclature().get(i).getQuantite()
							* cible.getNomenclature().get(i).getArticle()
									.getDelai();
					GestionCommande.ajouterRupture(cible.getNomenclature()
							.get(i).getArticle());
				}

			}
		}

		return tmpDuree;
	}
}
