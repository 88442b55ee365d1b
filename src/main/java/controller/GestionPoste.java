package controller;

import model.posteCharge.Machine;
import model.posteCharge.Operateur;
import model.posteCharge.PosteCharge;

/**
 * La classe GestionPoste va gerer tout ce qui est en rapport avec les objets de type PosteCharge, Operateur et Machine
 */
public class GestionPoste 
{
	////////////////////////////Methodes////////////////////////////
	/**
	 * La fonction getPoste va permettre de recuperer un poste de charge à partir de sa reference
	 * @param reference La reference du poste a recuperer
	 * @return Le poste dont la reference a ete spécifiee en parametre
	 */
	public static PosteCharge getPoste(String reference)
	{
		//On cherche le poste demande
		for(int i = 0; i < BaseDonnees.listePostes.size(); i++)
		{
			// Returns the first match in listePostes or null. A null reference throws
			// NullPointerException because it is the receiver of equals.
			if(reference.equals(BaseDonnees.listePostes.get(i).getReference()))
			{
				return BaseDonnees.listePostes.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La fonction getOperateur va permettre de recuperer un operateur à partir de sa reference
	 * @param reference La reference de l'operateur a recuperer
	 * @return L'operateur dont la reference a ete specifiee en parametre
	 */
	public static Operateur getOperateur(String reference)
	{
		//On cherche l'operateur demande
		for(int i = 0; i < BaseDonnees.listeOperateurs.size(); i++)
		{
			// The first reference match wins, so later operators with the same reference are never
			// returned here.
			if(reference.equals(BaseDonnees.listeOperateurs.get(i).getReference()))
			{
				//On retourne l'operateur si on le trouve
				return BaseDonnees.listeOperateurs.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La fonction getMachine va permettre de recuperer une machine à partir de sa reference
	 * @param reference La reference de la machine a recuperer
	 * @return La machine dont la reference a ete specifiee en parametre
	 */
	public static Machine getMachine(String reference)
	{
		//On cherche la machine demandee
		for(int i = 0; i < BaseDonnees.listeMachines.size(); i++)
		{
			// Machines follow the same rule: first match or null.
			if(reference.equals(BaseDonnees.listeMachines.get(i).getReference()))
			{
				//On retourne la machine si on la trouve
				return BaseDonnees.listeMachines.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La methode creerPoste va permettre de creer un nouveau poste de charge et de l'ajouter à la base de donnee
	 * @param nom Le nom du poste de charge a ajouter
	 */
	public static void creerPoste(String nom)
	{
		//On ajoute le nouveau poste
		BaseDonnees.listePostes.add(new PosteCharge(nom));
	}
	
	/**
	 * La methode creerOperateur va permettre de creer un nouvelle operateur et de l'ajouter à la base de donnee
	 * @param qualifications Les qualifications de l'operateur a ajouter
	 * @param nom Le nom de l'operateur a ajouter
	 */
	public static void creerOperateur(String qualifications, String nom)
	{
		//On ajoute le nouvel operateur
		BaseDonnees.listeOperateurs.add(new Operateur(qualifications, nom));
	}
	
	/**
	 * La methode creerMachine va permettre de creer une nouvelle machine et de l'ajouter à la base de donnees
	 * @param designation La designation de la machine a ajouter
	 */
	public static void creerMachine(String designation)
	{
		//On ajoute la nouvelle machine
		BaseDonnees.listeMachines.add(new Machine(designation));
	}
	
	/**
	 * La methode creerPoste va permettre d'ajouter à la base de donnees un poste donne en parametre
	 * @param poste Le poste qui doit etre ajoutee
	 */
	public static void creerPoste(PosteCharge poste)
	{
		//On ajoute le nouveau poste
		BaseDonnees.listePostes.add(poste);
	}
	
	/**
	 * La methode creerOperateur va permettre d'ajouter à la base de donnees un operateur donne en parametre
	 * @param operateur L'operateur qui doit etre ajoutee
	 */
	public static void creerOperateur(Operateur operateur)
	{
		//On ajoute le nouveau operateur
		BaseDonnees.listeOperateurs.add(operateur);
	}
	
	/**
	 * La methode creerMachine va permettre d'ajouter à la base de donnees une machine donnee en parametre
	 * @param machine La machine qui doit etre ajoutee
	 */
	public static void creerMachine(Machine machine)
	{
		//On ajoute la nouvelle machine
		BaseDonnees.listeMachines.add(machine);
	}
	
	/**
	 * La methode supprimerPoste va permettre de supprimer un poste à partir de sa reference
	 * @param reference La reference du poste de charge à supprimer
	 * @return True si le poste a correctement ete supprimee et false sinon
	 */
	public static boolean supprimerPoste(String reference)
	{
		//On recherche le poste de charge
		for(int i = 0; i < BaseDonnees.listePostes.size(); i++)
		{
			// Only the first poste with that reference is removed. listeOperateurs and
			// listeMachines are separate lists and are not changed.
			if(reference.equals(BaseDonnees.listePostes.get(i).getReference()))
			{
				BaseDonnees.listePostes.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerPoste va permettre de supprimer un poste à partir de sa position dans la liste
	 * @param pos La position du poste de charge à supprimer
	 * @return True si le poste de charge a correctement supprime et false sinon
	 */
	public static boolean supprimerPoste(int pos)
	{
		// Positions must come from the current listePostes, because every removal shifts later
		// entries down by one.
		if(pos >= BaseDonnees.listePostes.size()){return false;}
		BaseDonnees.listePostes.remove(pos);
		return true;
	}
	
	/**
	 * La methode supprimerOperateur va permettre de supprimer un operateur à partir de sa reference
	 * @param reference La reference de l'operateur à supprimer
	 * @return True si l'operateur a correctement ete supprime et false sinon
	 */
	public static boolean supprimerOperateur(String reference)
	{
		//On recherche l'operateur
		for(int i = 0; i < BaseDonnees.listeOperateurs.size(); i++)
		{
			// Only the first matching operator is removed. Only listeOperateurs changes; no poste
			// is inspected.
			if(reference.equals(BaseDonnees.listeOperateurs.get(i).getReference()))
			{
				BaseDonnees.listeOperateurs.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerOperateur va permettre de supprimer un operateur à partir de sa position dans la liste
	 * @param pos La position de l'operateur à supprimer
	 * @return True si l'operateur a correctement supprime et false sinon
	 */
	public static boolean supprimerOperateur(int pos)
	{
		// Later operators shift down by one after this removal, so cached positions become stale.
		if(pos >= BaseDonnees.listeOperateurs.size()){return false;}
		BaseDonnees.listeOperateurs.remove(pos);
		return true;
	}
	
	/**
	 * La methode supprimerMachine va permettre de supprimer une machine à partir de sa reference
	 * @param reference La reference de la machine a supprimer
	 * @return True si la machine a correctement supprimee et false sinon
	 */
	public static boolean supprimerMachine(String reference)
	{
		//On recherche la machine
		for(int i = 0; i < BaseDonnees.listeMachines.size(); i++)
		{
			// Only the first matching machine is removed. Only listeMachines changes; no poste is
			// inspected.
			if(reference.equals(BaseDonnees.listeMachines.get(i).getReference()))
			{
				BaseDonnees.listeMachines.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerMachine va permettre de supprimer une machine à partir de sa position dans la liste
	 * @param pos La position de la machine à supprimer
	 * @return True si la machine a correctement supprimee et false sinon
	 */
	public static boolean supprimerMachine(int pos)
	{
		// Later machines shift down by one after this removal, so cached positions become stale.
		if(pos >= BaseDonnees.listeMachines.size()){return false;}
		BaseDonnees.listeMachines.remove(pos);
		return true;
	}

}
