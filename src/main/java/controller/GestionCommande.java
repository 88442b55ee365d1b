package controller;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import model.article.Article;
import model.gammeOperatoire.GammeOperatoire;

/**
 * La classe GestionCommande va gerer tout ce qui est en lien avec les donnees gerees par la classe Commande
 *
 */
public class GestionCommande 
{
	////////////////////////////Données////////////////////////////
	public static Vector<GammeOperatoire> listeCommande;
	/**
	 * Out-of-stock articles. The list may hold duplicates until calculerDelaiDeterministe rebuilds
	 * it.
	 */
	public static Vector<Article> listeRupture;
	public static int delaiDeterministe;
	public static double delaiStochastique;
	
	////////////////////////////Methodes////////////////////////////
	
	/**
	 * La methode getGamme permet de recuperer une gamme de la commande a partir de sa reference
	 * @param reference La reference de la gamme a recuperer
	 * @return La gamme trouvee ou null sinon
	 */
	public static GammeOperatoire getGamme(String reference)
	{
		// Searches only the order, not BaseDonnees.listeGammes, and returns the first match.
		for(int i = 0; i < listeCommande.size(); i++)
		{
			if(reference.equals(listeCommande.get(i).getReference()))
			{
				return listeCommande.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La methode ajouterGamme permet d'ajouter une gamme operatoire à la commande
	 * @param gamme La gamme qui doit etre ajoutee
	 */
	public static void ajouterGamme(GammeOperatoire gamme)
	{
		listeCommande.add(gamme);
	}
	
	/**
	 * La methode ajouterGamme permet d'ajouter une gamme operatoire a la commande
	 * @param pos La position où se trouve la gamme dans la liste
	 * @return true si la gamme a bien ete ajoutee et false si la gamme n'est pas presente dans la liste des gammes de la boite de donnees
	 */
	public static boolean ajouterGamme(int pos)
	{
		if(pos >= BaseDonnees.listeGammes.size()){return false;}
		
		// The base's own GammeOperatoire object is added, so the same gamme can appear in the
		// order more than once.
		listeCommande.add(BaseDonnees.listeGammes.get(pos));
		return true;
	}
	
	/**
	 * La methode ajouterGamme va permettre d'ajouter une gamme operatoire a la commande
	 * @param reference La reference de la gamme operatoire qui doit etre ajoutee
	 * @return true si la gamme a bien ete ajoutee et false sinon
	 */
	public static boolean ajouterGamme(String reference)
	{
		for(int i = 0; i < BaseDonnees.listeGammes.size(); i++)
		{
			if(reference.equals(BaseDonnees.listeGammes.get(i).getReference()))
			{
				listeCommande.add(BaseDonnees.listeGammes.get(i));
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerGamme va permettre de supprimer une gamme operatoire dans la commande
	 * @param reference La reference de la gamme à supprimer dans la commande
	 * @return true si la gamme a bien ete supprimee et false sinon
	 */
	public static boolean supprimerGamme(String reference)
	{
		for(int i = 0; i < listeCommande.size(); i++)
		{
			if(reference.equals(listeCommande.get(i).getReference()))
			{
				// Only the first matching occurrence is removed.
				listeCommande.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerGamme va permettre de supprimer une gamme operatoire dans une commande
	 * @param pos La position de la gamme a supprimer dans la commande
	 * @return true si la gamme a bien ete supprimee et false sinon
	 */
	public static boolean supprimerGamme(int pos)
	{
		if(pos >= listeCommande.size()){return false;}
		
		listeCommande.remove(pos);
		return true;
	}
	
	/**
	 * La methode ajouterRupture va permettre d'ajouter un article à la liste des articles en rupture
	 * @param article L'article en rupture de stock
	 */
	public static void ajouterRupture(Article article)
	{
		listeRupture.add(article);
	}
	
	/**
	 * La methode calculerDelaiDeterministe va permettre de calculer et de mettre à jour le delai de la commande
	 * Les eventuels doublons de la liste des articles en rupture de stock sont ensuite supprimes
	 */
	public static void calculerDelaiDeterministe()
	{
		int tmpDuree = 0;
		//Chaque calcul repart d'une liste de ruptures vide
		listeRupture = new Vector<Article>();
		
		//On calcule la duree totale en additionnant les durees de chaque gamme operatoire de la commande.
		for(int i = 0; i < listeCommande.size(); i++)
		{
			// The deterministic delay is the plain sum of calculerDuree over the order; an empty
			// order gives 0.
			tmpDuree += listeCommande.get(i).calculerDuree();
		}
		
		delaiDeterministe = tmpDuree;
		
		//On supprime les eventuels doublons dans les articles en rupture de stock
		Set<Article> set = new HashSet<Article>();
		set.addAll(listeRupture);
		listeRupture = new Vector<Article>(set);
	}
	
	/**
	 * La methode calculerDelaiStochastique va permettre de calculer le delai suivant la methode de monte-carlo
	 */
	public static void calculerDelaiStochastique()
	{
		calculerDelaiDeterministe();
		int lambda = delaiDeterministe;
		double sum = 0;
		
		//On fait la moyenne de 1000 tirages suivant une loi exponentielle de moyenne lambda
		for(int i = 0; i < 1000; i++)
		{
			// Inverse-transform sampling of an exponential with mean lambda. U is in [0,1), so 1-U
			// is in (0,1] and the log stays finite. Example: lambda 10 and U 0.5 give 10 × ln 2 ≈
			// 6.93.
			double U = Math.random();
			double A = Math.log(1-U) * -lambda;
			sum += A;
		}
		
		// The mean of the 1000 draws approximates lambda itself; a zero delay gives exactly 0.
		delaiStochastique = sum/1000;
	}
	

}
