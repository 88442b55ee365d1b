package controller;

import java.util.Vector;

import model.gammeOperatoire.GammeOperatoire;

/**
 * La classe GestionGamme gere tout ce qui est en rapport avec les objets de type GammeOperatoire
 */
public class GestionGamme 
{
	////////////////////////////Methodes////////////////////////////
	/**
	 * La methode getGamme permet de recuperer la gamme correspondant à la référence spécifiee en parametre
	 * @param reference La reference de la gamme à recuperer
	 * @return La gamme dont la reference à ete specifiee en parametre
	 */
	public static GammeOperatoire getGamme(String reference)
	{
		//On verifie que la gamme demande existe et on cherche s'il existe
		for(int i = 0; i < BaseDonnees.listeGammes.size(); i++)
		{
			// Returns the first match or null. A null reference throws NullPointerException.
			if(reference.equals(BaseDonnees.listeGammes.get(i).getReference()))
			{
				//On retourne la gamme si on la trouve
				return BaseDonnees.listeGammes.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La methode creerGamme va permettre de cree une gamme operatoire et de l'ajouter à la base de donnees
	 */
	public static void creerGamme()
	{
		//On cree la nouvelle gamme
		BaseDonnees.listeGammes.add(new GammeOperatoire("Gamme operatoire " + BaseDonnees.cptGammes, false));
	}
	
	/**
	 * La methode creerGamme va permettre d'ajouter à la base de donnees une gamme operatoire donnee en parametre
	 * @param gamme La gamme qui doit etre ajoutee à la base de donnees
	 */
	public static void creerGamme(GammeOperatoire gamme)
	{
		//On cree la nouvelle gamme
		BaseDonnees.listeGammes.add(gamme);
	}
	
	/**
	 * La methode supprimerGamme va permettre de supprimer  une gamme de la base de donnees à partir de 
	 * sa reference
	 * @param reference La reference de la gamme a supprimer
	 * @return true si la operation s'est bien deroulee et false sinon
	 */
	public static boolean supprimerGamme(String reference)
	{
		//On cherche la gamme a supprimer
		for(int i = 0; i < BaseDonnees.listeGammes.size(); i++)
		{
			// Removing from the base leaves GestionCommande.listeCommande untouched, so an order
			// can still hold the removed gamme.
			if(reference.equals(BaseDonnees.listeGammes.get(i).getReference()))
			{
				//On la supprime
				BaseDonnees.listeGammes.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerGamme va permettre de supprimer  une gamme de la base de donnees à partir de 
	 * sa position dans la liste des gammes
	 * @param pos La position de la gamme a supprimer dans la liste des gammes
	 * @return true si la operation s'est bien deroule et false sinon
	 */
	public static boolean supprimerGamme(int pos)
	{
		// Positions follow BaseDonnees.listeGammes, and every gamme after pos shifts down by one.
		if(pos >= BaseDonnees.listeGammes.size()){return false;}
		BaseDonnees.listeGammes.remove(pos);
		return true;
	}
	
	/**
	 * La methode listeGammesFabrication va recuperer la liste des gammes operatoires de la base de donnees qui sont des gammes d'assemblage
	 * @return La liste des gammes d'assemblage
	 */
	public static Vector<GammeOperatoire> listeGammesFabrication()
	{
		Vector<GammeOperatoire> listeGammesFabrication = new Vector<GammeOperatoire>();
		
		//On ne recupere que les gammes d'assemblage.
		for(int i = 0; i < BaseDonnees.listeGammes.size(); i++)
		{
			// Only gammes for which isAssemblage is true are kept. The result is a new vector that
			// holds the base's own gamme objects.
			if(BaseDonnees.listeGammes.get(i).isAssemblage())
			{
				listeGammesFabrication.add(BaseDonnees.listeGammes.get(i));
			}
		}
		
		return listeGammesFabrication;
	}

}
