package controller;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import model.article.Article;
import model.article.Nomenclature;

/**
 * La classe GestionArticle gere tout ce qui est en rapport avec les objets de type Article
 *
 */
public class GestionArticle 
{
	////////////////////////////Methode////////////////////////////
	
	/**
	 * La methode afficherArticles permet d'afficher les informations relatives a l'ensemble des composants.
	 * @return Une chaine de caractere contenant l'ensemble des articles presents dans la base de donnee
	 */
	public static String afficherArticles()
	{
		// Gives four lines per article in list order; an empty base gives an empty string.
		Article tmpArticle;
		String infoArticle = "";
		
		//On recupere les informations de chaque article
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			tmpArticle = BaseDonnees.listeArticles.get(i);
			
			infoArticle += "Designation : " + tmpArticle.getDesignation() + "\n";
			infoArticle += "Reference : " + tmpArticle.getReference() + "\n";
			infoArticle += "Delai : " + tmpArticle.getDelai() + "\n";
			infoArticle += "Stock : " + tmpArticle.getStock() + "\n";
		}
		
		return infoArticle;
	}
	
	/**
	 * La methode getArticle permet de recuperer l'article correspondant à la référence spécifiee en parametre
	 * @param reference La reference de l'article a recuperer
	 * @return L'article dont la reference a ete specifiee en parametre
	 */
	public static Article getArticle(String reference)
	{
		//On verifie que l'article demande existe et on cherche s'il existe
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			// Returns the first article whose reference matches, or null. A null reference throws
			// NullPointerException because it is the receiver of equals.
			if(reference.equals(BaseDonnees.listeArticles.get(i).getReference()))
			{
				//On retourne l'article si on le trouve
				return BaseDonnees.listeArticles.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * La methode afficherArticle va permettre d'afficher les informations d'un article a partir de sa reference
	 * @param reference La reference de l'article a afficher
	 * @return Les informations de l'article dont la reference a été spécifiee en parametre
	 */
	public static String afficherArticle(String reference)
	{
		Article tmpArticle;
		
		//On verifie que l'article demande existe et on cherche s'il existe.
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			if(reference.equals(BaseDonnees.listeArticles.get(i).getReference()))
			{
				tmpArticle = BaseDonnees.listeArticles.get(i);
				
				String infoArticle = "";
				infoArticle += "\nDesignation : " + tmpArticle.getDesignation() + "\n";
				infoArticle += "Reference : " + tmpArticle.getReference() + "\n";
				infoArticle += "Delai : " + tmpArticle.getDelai() + "\n";
				infoArticle += "Stock : " + tmpArticle.getStock() + "\n";
				
				return infoArticle;
			}
		}
		
		return "\nArticle non trouve\n";
	}
	
	/**
	 * La methode afficherArticle permet d'afficher les informations d'un article à partir de sa position dans la liste
	 * @param pos La position de l'article a afficher dans la liste
	 * @return Les informations de l'article à la position specifiee en parametre
	 */
	public static String afficherArticle(int pos)
	{
		Article tmpArticle;
		
		//On verifie que l'article demande existe et on cherche s'il existe.
		if(pos < BaseDonnees.listeArticles.size())
		{
			tmpArticle = BaseDonnees.listeArticles.get(pos);
			
			String infoArticle = "";
			infoArticle += "\nDesignation : " + tmpArticle.getDesignation() + "\n";
			infoArticle += "Reference : " + tmpArticle.getReference() + "\n";
			infoArticle += "Delai : " + tmpArticle.getDelai() + "\n";
			infoArticle += "Stock : " + tmpArticle.getStock() + "\n";
			
			return infoArticle;
		}
	
		return "\nArticle non trouve\n";
	}
	
	/**
	 * La methode creerArticle va permettre de creer un article et de l'ajouter à la base de donnees
	 * @param designation La designation de l'article a creer
	 * @param delai Le delai de l'article a creer
	 * @param stock Le stock de l'article a creer
	 * @return True si l'article a bien ete cree et false sinon
	 */
	public static boolean creerArticle(String designation, int delai, int stock)
	{
		//On verifie qu'un autre article n'a pas la meme designation
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			// Uniqueness is by exact, case-sensitive designation, so names differing only in case
			// or spacing are both accepted.
			if(designation.equals(BaseDonnees.listeArticles.get(i).getDesignation()))
			{
				return false;
			}
		}
		
		//On cree le nouvel article
		BaseDonnees.listeArticles.add(new Article(designation, delai, stock));
		return true;
	}
	
	/**
	 * La methode supprimerArticle va permettre de supprimer de la base de donnees un article dont la reference a ete spécifiee en parametre
	 * L'article supprime aura egalement ete supprime des nomenclatures des autres articles
	 * @param reference La reference de l'article à supprimer
	 * @return True si l'article a bien ete supprime et False sinon
	 */
	public static boolean supprimerArticle(String reference)
	{
		//On verifie que l'article demande existe et on cherche s'il existe
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			// Every nomenclature entry that points at the removed article is purged from all
			// articles before it leaves the list.
			if(reference.equals(BaseDonnees.listeArticles.get(i).getReference()))
			{
				//On supprime l'article des articles qui l'avaient comme composant
				for(int j = 0; j < BaseDonnees.listeArticles.size(); j++)
				{
					for(int k = 0; k < BaseDonnees.listeArticles.get(j).getNomenclature().size(); k++)
					{
						if(BaseDonnees.listeArticles.get(j).getNomenclature().get(k).getArticle().getReference().equals(reference))
						{
							BaseDonnees.listeArticles.get(j).supprimerNomenclature(k);
						}
					}
				}
				
				//On supprime l'article
				BaseDonnees.listeArticles.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode supprimerArticle va permettre de supprimer de la base de donnees un article à partir de sa position dans la liste
	 * L'article supprime aura egalement ete supprime des nomenclatures des autres articles
	 * @param pos La position de l'article a supprimer
	 * @return True si l'article a bien ete supprimee et false sinon
	 */
	public static boolean supprimerArticle(int pos)
	{
		if(pos >= BaseDonnees.listeArticles.size()){return false;}
		
		//On supprime l'article des articles qui l'avaient comme composant
		for(int j = 0; j < BaseDonnees.listeArticles.size(); j++)
		{
			for(int k = 0; k < BaseDonnees.listeArticles.get(j).getNomenclature().size(); k++)
			{
				// The reference is read through listeArticles.get(pos) on every pass, so this
				// purge must run before remove(pos) shifts the list.
				if(BaseDonnees.listeArticles.get(j).getNomenclature().get(k).getArticle().getReference().equals(BaseDonnees.listeArticles.get(pos).getReference()))
				{
					BaseDonnees.listeArticles.get(j).supprimerNomenclature(k);
				}
			}
		}
		
		//On supprime l'article
		BaseDonnees.listeArticles.remove(pos);
		return true;
	}
	
	/**
	 * La methode actualiserArticleNomenclature permet d'actualiser nomenclature d'un article de la base de donnees
	 * @param article L'article pour lequel la nomenclature doit etre actualise
	 * @return True si l'article a bien ete actualise et false sinon
	 */
	public static boolean actualiserArticleNomenclature(Article article)
	{
		//On cherche l'article à actualiser
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			// Only the first article with that reference is updated.
			if(BaseDonnees.listeArticles.get(i).getReference().equals(article.getReference()))
			{
				//On modifie la nomenclature de l'article
				BaseDonnees.listeArticles.get(i).setNomenclature(article.getNomenclature());
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * La methode actualiserArticleNomenclature permet d'actualiser les nomenclatures d'une liste d'articles de la base de donnees
	 * @param articles La liste d'articles pour lesquels il faut actualiser les nomenclatures
	 */
	public static void actualiserArticleNomenclature(Vector<Article> articles)
	{
		//On cherche les differents articles à actualiser
		for(int j = 0; j < articles.size(); j++)
		{
			// Unlike the single-article version, every match is updated. Articles of the parameter
			// that are absent from the base are ignored.
			for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
			{
				if(BaseDonnees.listeArticles.get(i).getReference().equals(articles.get(j).getReference()))
				{
					//On modifie la nomenclature de l'article
					BaseDonnees.listeArticles.get(i).setNomenclature(articles.get(j).getNomenclature());
				}
			}
		}
	}
	
	/**
	 * La methode convertirListe va permettre de convertir un arbre de nomenclature en une liste d'adjacence
	 * @param root Le noeud a partir duquel la conversion est faite
	 */
	public static void convertirListe(DefaultMutableTreeNode root)
	{
		// Depth-first walk that writes each node's children back as that node's article
		// nomenclature. A node without children is left untouched, so a leaf keeps the
		// nomenclature its article already had. Each node's user object must be a Nomenclature
		// whose article is in listeArticles, otherwise getArticle returns null.
		Vector<Nomenclature> newNomenclature = new Vector<Nomenclature>();
		
		//On recupere chaque noeud du fils et on l'ajoute a la nouvelle liste
		for(int i = 0; i < root.getChildCount(); i++)
		{
			newNomenclature.add((Nomenclature) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());
			convertirListe((DefaultMutableTreeNode) root.getChildAt(i));
		}
		
		//On remplace la nouvelle liste d'adjacence
		if(!newNomenclature.isEmpty())
		{
			GestionArticle.getArticle(((Nomenclature) root.getUserObject()).getArticle().getReference()).setNomenclature(newNomenclature);
		}
	}
	
	/**
	 * La methode trouverNoeudsFils permet de recuperer les noeuds fils d'un arbre de nomenclature
	 * @param root Le noeud à partir duquel les noeuds sont recherches
	 * @return Une liste contenant les references des differents noeuds fils presents dans l'arbre de nomenclature à partir du noeud concernes
	 */
	public static Vector<String> trouverNoeudsFils(DefaultMutableTreeNode root)
	{
		// Returns the references of all descendants of root in pre-order, with root excluded. An
		// article reached through several branches appears once per branch.
		return recursionNoeudsFils(root,new Vector<String>());
	}
	
	/**
	 * La methode recursionNoeudsFils permet recuperer les noeuds fils d'un arbre de nomenclature via une fonction recursive
	 * @param root L'arbre contenue dans  l'arbre de la nomenclature
	 * @param liste Le vector où sont sauvegardees les references des noeuds fils
	 * @return Une liste contenant les references des differents noeuds fils presents dans l'arbre de nomenclature a partir du noeud concerne
	 */
	protected static Vector<String> recursionNoeudsFils(DefaultMutableTreeNode root, Vector<String> liste)
	{
		//On recupere les differents noeuds fils
		for(int i = 0; i < root.getChildCount(); i++)
		{
			// The same vector is passed down and returned, so one list collects every level.
			liste.add(((Nomenclature) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject()).getArticle().getReference());
			liste = recursionNoeudsFils((DefaultMutableTreeNode) root.getChildAt(i), liste);
		}
		
		return liste;
	}
	
	/**
	 * La methode trouverNoeudsPeres permet de trouver les noeuds peres d'un noeud dans l'arbre de sa nomenclature
	 * @param node Le noeud pour lequel les peres doivent etre recherches
	 * @return La liste des references des differents noeuds peres du noeud dont les references ont ete specifiees en parametre
	 */
	public static Vector<String> trouverNoeudsPeres(DefaultMutableTreeNode node)
	{
		// Collects the references of all ancestors, nearest first, up to and including the root; a
		// root node gives an empty list. Example: for C in A → B → C the result is [B, A].
		Vector<String> liste = new Vector<String>();
		
		//On remonte chaque pere successivement pour les ajouter à la liste
		while(!node.isRoot())
		{
			liste.add(((Nomenclature) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).getArticle().getReference());
			node = ((DefaultMutableTreeNode) node.getParent());
		}
		
		return liste;
	}
	
	/**
	 * La methode verifierAjout permet de verifier si un nouveau composant peut etre ajoute à la nomenclature d'un article.
	 * Des verifications sont donc faites pour ne pas qu'un article soit compose de lui même ou pour verifier s'il n'est pas 
	 * deja presente dans la nomenclature. Il faut aussi verifier que le nouveau composant n'est pas la nomenclature d'un article
	 * au dessus de lui dans l'arbre. Enfin, il ne faut pas que cela cree une boucle.
	 * @param article L'article pour lequel re nouveau composant doit etre ajoute
	 * @param composant Le nouveau composant
	 * @return True si le nouveau composant peut etre ajoute et false sinon
	 */
	public static boolean verifierAjout(Article article, Article composant)
	{
		//On verifie que l'article n'est pas le composant ajoute
		if(article.getReference().equals(composant.getReference())){return false;}
		
		//On verifie si le composant n'est pas deja present dans la nomenclature de l'article
		for(int i = 0; i < article.getNomenclature().size(); i++)
		{
			if(article.getNomenclature().get(i).getArticle().getReference().equals(composant.getReference()))
			{
				return false;
			}
		}
		
		//On cree un Vector contenant les articles sous la forme d'arbre
		Vector<DefaultMutableTreeNode> listeArbresArticles  = new Vector<DefaultMutableTreeNode>();
		for(int i = 0; i < BaseDonnees.listeArticles.size(); i++)
		{
			listeArbresArticles.add(BaseDonnees.listeArticles.get(i).convertirArbre());
		}
		
		//On recupere les articles qui sont les peres de l'article auquel l'on souhaite ajouter le nouveau composant
		Vector<String> listeParents = new Vector<String>();
		// Ancestors from every tree where article appears are merged, duplicates included.
		// chercherNoeud never compares a tree's root, so the tree rooted at article itself adds
		// nothing.
		for(int i = 0; i < listeArbresArticles.size(); i++)
		{
			if(GestionArticle.chercherNoeud(listeArbresArticles.get(i), article)!= null)
			{
				DefaultMutableTreeNode node = GestionArticle.chercherNoeud(listeArbresArticles.get(i), article);
				Vector<String> listeParents2 = GestionArticle.trouverNoeudsPeres(node);
				for(int j = 0; j < listeParents2.size(); j++)
				{
					listeParents.add(listeParents2.get(j));
				}
			}
		}
		
		//On verifie si les articles ne sont pas les peres des composant ajoute
		for(int i = 0; i < listeParents.size(); i++)
		{
			// Adding an ancestor as a component would close a cycle. With A → B, adding A under B
			// would make A its own descendant.
			if(listeParents.get(i).equals(composant.getReference())){return false;}
		}
		
		//On cherche tous les fils du noeud correspondant au composant ajoute
		Vector<String> listeFils = GestionArticle.trouverNoeudsFils(composant.convertirArbre());
		
		//On verifie que les peres et les fils ne correspondent pas à un meme article
		for(int i = 0; i < listeParents.size(); i++)
		{
			// A descendant of composant that is also an ancestor of article would likewise form a
			// loop once composant sits under article.
			for(int j = 0; j < listeFils.size(); j++)
			{
				if(listeParents.get(i).equals(listeFils.get(j))){return false;}
			}
		}
		
		return true;
	}
	
	
	/**
	 * La methode chercherNoeud permet de chercher un article dans l'arbre de sa nomenclature
	 * @param root L'arbre à l'interieur duquel l'article doit etre recherche
	 * @param article L'article qui doit etre recherche dans l'arbre
	 * @return Le noeud qui a été cherché dans la fonction
	 */
	public static DefaultMutableTreeNode chercherNoeud(DefaultMutableTreeNode root, Article article)
	{
		//On verifie si chaque composant est l'article que l'on cherche a trouver. Sinon, cela renvoie un appel recursif
		for(int i = 0; i < root.getChildCount(); i++)
		{
			// Depth-first: a branch is fully searched before the next sibling. Returns the first
			// node whose article reference matches, or null.
			if(((Nomenclature) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject()).getArticle().getReference().equals(article.getReference()))
			{
				return (DefaultMutableTreeNode) root.getChildAt(i);
			}
			else
			{
				DefaultMutableTreeNode noeudTrouve = chercherNoeud((DefaultMutableTreeNode) root.getChildAt(i), article);
				if(noeudTrouve != null)
				{
					return noeudTrouve;
				}
			}
		}
		
		return null;
	}
}
