package controller;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import model.article.Article;
import model.gammeOperatoire.GammeOperatoire;
import model.posteCharge.Machine;
import model.posteCharge.Operateur;
import model.posteCharge.PosteCharge;

/**
 * La classe BaseDonnees gere le stockage des donnees et leur sauvegarde
 */
public class BaseDonnees
{
	////////////////////////////BaseDonnees////////////////////////////
	public static Vector<Article> listeArticles;
	/**
	 * All lists and counters are static and stay null until initialisation or restaurer has run.
	 * Every Gestion class reads them directly, so that call must come first.
	 */
	public static int cptArticles;
	
	public static Vector<GammeOperatoire> listeGammes;
	public static int cptGammes;
	
	public static Vector<PosteCharge> listePostes;
	public static Vector<Operateur> listeOperateurs;
	public static Vector<Machine> listeMachines;
	public static int cptPostes;
	public static int cptOperateurs;
	public static int cptMachines;
	
	////////////////////////////Methodes////////////////////////////
	
	/**
	 * La methode initialisation va initialiser les differentes donnees utiles au demarrage de l'application
	 */
	public static void initialisation()
	{
		listeArticles = new Vector<Article>();
		listeGammes = new Vector<GammeOperatoire>();
		listePostes = new Vector<PosteCharge>();
		listeOperateurs = new Vector<Operateur>();
		listeMachines = new Vector<Machine>();
		
		//On initialise les donnees de la classe Commande
		GestionCommande.listeCommande = new Vector<GammeOperatoire>();
		GestionCommande.listeRupture = new Vector<Article>();
		GestionCommande.delaiDeterministe = 0;
		GestionCommande.delaiStochastique = 0;
		
		// Counters start at 1. GestionGamme.creerGamme appends cptGammes to the default name, so
		// with this start the first name is "Gamme operatoire 1".
		cptArticles = 1;
		cptGammes = 1;
		cptPostes = 1;
		cptOperateurs = 1;
		cptMachines = 1;
	}
	
	/**
	 * La methode sauvegarder permet d'enregistrer certaines données dans le fichier data.ser
	 * @return true si les donnees ont ete enregistrees et false sinon
	 */
	public static boolean sauvegarder()	//Methode de sauvegarder
	{
		// The write order below is the file format: restaurer reads the same ten objects in the
		// same order, so any change must be made in both methods. The data is written to
		// data.ser.tmp in the working directory, which then replaces data.ser whole.
		//On ouvre un flux d'ecriture vers data.ser.tmp, ferme meme si une ecriture echoue
		try(FileOutputStream fichier = new FileOutputStream("data.ser.tmp");
			ObjectOutputStream oos = new ObjectOutputStream(fichier))
		{
			
			//On ecrit les differents elements a sauvegarder
			oos.writeObject(BaseDonnees.listeArticles);
			oos.writeObject(BaseDonnees.listeGammes);
			oos.writeObject(BaseDonnees.listePostes);
			oos.writeObject(BaseDonnees.listeOperateurs);
			oos.writeObject(BaseDonnees.listeMachines);
			// The int counters are boxed to Integer here and unboxed by the (int) casts when read
			// back.
			oos.writeObject(BaseDonnees.cptArticles);
			oos.writeObject(BaseDonnees.cptGammes);
			oos.writeObject(BaseDonnees.cptPostes);
			oos.writeObject(BaseDonnees.cptOperateurs);
			oos.writeObject(BaseDonnees.cptMachines);
			
			//On ferme les differents flux d'ecriture
			oos.flush();
			oos.close();
			//data.ser n'est remplace qu'une fois toutes les donnees ecrites
			Files.move(Paths.get("data.ser.tmp"), Paths.get("data.ser"), StandardCopyOption.REPLACE_EXISTING);
			return true;
			}
		catch (IOException e) {e.printStackTrace(); return false;}
	}
	
	/**
	 * La methode restaurer place les données enregistrees auparavant dans data.ser dans la basededonnees permettant ainsi de restaurer la version sauvegardes
	 */
	public static void restaurer()	//Methode de restauration
	{
		// If data.ser is absent or unreadable, the exception is swallowed and the current data
		// stays as it was. A failure after some reads leaves the fields already read replaced and
		// the rest unchanged.
		//On ouvre un flux de lecture depuis data.ser, ferme meme si une lecture echoue
		try(FileInputStream fichier = new FileInputStream("data.ser");
			ObjectInputStream ois = new ObjectInputStream(fichier))
		{
		
		//On lit les differents elements deja sauvegardes
		BaseDonnees.listeArticles =(Vector<Article>) ois.readObject();
		BaseDonnees.listeGammes = (Vector<GammeOperatoire>) ois.readObject();
		BaseDonnees.listePostes = (Vector<PosteCharge>) ois.readObject();
		BaseDonnees.listeOperateurs = (Vector<Operateur>) ois.readObject();
		BaseDonnees.listeMachines = (Vector<Machine>) ois.readObject();
		BaseDonnees.cptArticles = (int) ois.readObject();
		BaseDonnees.cptGammes = (int) ois.readObject();
		BaseDonnees.cptPostes = (int) ois.readObject();
		BaseDonnees.cptOperateurs = (int) ois.readObject();
		BaseDonnees.cptMachines = (int) ois.readObject();
		
		//On initialise les donnees de la classe Commande
		GestionCommande.listeCommande = new Vector<GammeOperatoire>();
		GestionCommande.listeRupture = new Vector<Article>();
		GestionCommande.delaiDeterministe = 0;
		GestionCommande.delaiStochastique = 0;
		}
		catch (IOException | ClassNotFoundException e) {};	
	}
}
