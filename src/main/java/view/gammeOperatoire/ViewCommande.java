package view.gammeOperatoire;

import controller.BaseDonnees;
import controller.GestionCommande;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.article.Article;
import model.gammeOperatoire.GammeOperatoire;

import view.MainFrame;

/**
 * 
 * Confection de la vue "simuler une commande"
 *
 */
public class ViewCommande implements ActionListener, ListSelectionListener{
	/**
	 * Static fields are shared by every ViewCommande; calling view() again reuses this panel and
	 * model, and Swing moves optionPane out of any earlier container.
	 */
	private static JPanel optionPane = new JPanel();
	private static DefaultListModel modelListeGamme = new DefaultListModel();
	private static JList listeGamme;
	
	/**
	 * Builds the panel: the order list and its buttons on the left, and the selected gamme's
	 * detail in optionPane in the centre.
	 */
	public JPanel view(){
		//declaration des elements
		JPanel container = new JPanel(new BorderLayout());
		JPanel listeGammePane = new JPanel(new BorderLayout());
		listeGamme = new JList(modelListeGamme);
		JButton genererCommande = new JButton("Simuler Commande"); 
		JButton ajouterGamme = new JButton("Ajouter Gamme Existante");
		JButton supprimerGamme = new JButton("Supprimer Gamme");
		JButton retirerGamme = new JButton("Retirer Gamme");
		JButton nouvelleGamme = new JButton("Creer une Gamme");
		
		//parametres des differents boutons
		supprimerGamme.setMinimumSize(ajouterGamme.getPreferredSize());
		// Every button takes the preferred size of the one with the widest label, so the vertical
		// BoxLayout shows a column of equal widths.
		supprimerGamme.setMaximumSize(ajouterGamme.getPreferredSize());
		genererCommande.setMinimumSize(ajouterGamme.getPreferredSize());
		genererCommande.setMaximumSize(ajouterGamme.getPreferredSize());
		nouvelleGamme.setMaximumSize(ajouterGamme.getPreferredSize());
		nouvelleGamme.setMinimumSize(ajouterGamme.getPreferredSize());
		retirerGamme.setMaximumSize(ajouterGamme.getPreferredSize());
		retirerGamme.setMinimumSize(ajouterGamme.getPreferredSize());
		
		//assignation aux auditeurs d'evenements
		genererCommande.addActionListener(this);
		// All buttons share this listener, and actionPerformed tells them apart by their text.
		// Renaming a label without changing its test there leaves that button inert.
		supprimerGamme.addActionListener(this);
		nouvelleGamme.addActionListener(this);
		ajouterGamme.addActionListener(this);
		retirerGamme.addActionListener(this);
		listeGamme.addListSelectionListener(this);
		
		//confection de la case crontenant les boutons de la liste 
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,BoxLayout.PAGE_AXIS));
		buttonPane.add(ajouterGamme);
		buttonPane.add(retirerGamme);
		buttonPane.add(new JLabel(" "));
		buttonPane.add(nouvelleGamme);
		buttonPane.add(supprimerGamme);
		buttonPane.add(new JLabel(" "));
		buttonPane.add(genererCommande);
		
		//Ajout des differentes composantes
		listeGammePane.add(new JScrollPane(listeGamme),BorderLayout.CENTER);
		listeGammePane.add(buttonPane,BorderLayout.SOUTH);
		container.add(listeGammePane,BorderLayout.WEST);
		container.add(optionPane,BorderLayout.CENTER);
		return container;
		
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		//Si une gamme est selectionee , on affiche la gamme, sinon on affiche rien.
		if(listeGamme.getSelectedValue() != null){
			// getSelectedValue gives the first selected gamme. Null means the selection was
			// cleared, for instance by setSelectedIndex(-1) after removing or deleting.
			ViewGOP.ViewGamme((GammeOperatoire)listeGamme.getSelectedValue(), optionPane);
			optionPane.updateUI();
		}
		else{
			optionPane.removeAll();
			optionPane.updateUI();
		}
		
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		//lorsqu'un evenement se produit, on regarde quel bouton a declenche l'action.
		//Cas du bouton Ajouter gamme existante
		if(((JButton)evt.getSource()).getText().equals("Ajouter Gamme Existante")){
			// Preselects the first gamme, or nothing when the database list is empty, so get(0) is
			// never called on it. The dialog returns null when cancelled.
			Object gammeChoisie = JOptionPane.showInputDialog(MainFrame.f, "Selectionnez une gamme operatoire existante","Nouvelle Gamme Operatoire" , JOptionPane.WARNING_MESSAGE, UIManager.getIcon("OptionPane.questionIcon"), BaseDonnees.listeGammes.toArray(), BaseDonnees.listeGammes.isEmpty() ? null : BaseDonnees.listeGammes.get(0));
			//on ajoute la gamme dans la liste si elle n'est pas nulle.
			if(gammeChoisie != null){
				GestionCommande.ajouterGamme((GammeOperatoire) gammeChoisie);
				modelListeGamme.addElement(gammeChoisie);
				listeGamme.updateUI();
				optionPane.updateUI();
			}
		}
		//Cas du bouton retirer Gamme
		else if(((JButton)evt.getSource()).getText().equals("Retirer Gamme")){
			// Removes entries from the displayed list and from the order (GestionCommande).
			// BaseDonnees is not changed here.
			Object[] selected= listeGamme.getSelectedValues();
			//on retire chaque element selectione de la liste
			if(selected != null)
				for(Object gamme:selected){
					GestionCommande.supprimerGamme(((GammeOperatoire) gamme).getReference());
					modelListeGamme.removeElement(gamme);
					// Clearing the selection fires valueChanged, which empties optionPane.
					listeGamme.setSelectedIndex(-1);
					listeGamme.updateUI();
					optionPane.updateUI();
			}
		}
		//Cas du bouton Creer une gamme
		else if(((JButton)evt.getSource()).getText().equals("Creer une Gamme")){
			//on demande si c'est une gamme d'assemblage
			
			int choixAssemblage = JOptionPane.showConfirmDialog(MainFrame.f, "Est-ce une gamme d'assemblage ?","Nouvelle Gamme Operatoire", JOptionPane.YES_NO_OPTION);
			// Closing the dialog without an answer aborts creation.
			if(choixAssemblage != JOptionPane.CLOSED_OPTION){
				//on demande un nom a l'util
				String nomGamme =(String) JOptionPane.showInputDialog(MainFrame.f, "Entrez le nom de la gamme","Nouvelle Gamme Operatoire" , JOptionPane.WARNING_MESSAGE, UIManager.getIcon("OptionPane.questionIcon"), null, null);
				if(nomGamme != null){
					//si le nom est invalide, on renvoi un message d'erreur et on relance la creation de gamme
					if(nomGamme.trim().length() == 0){
						JOptionPane.showMessageDialog(MainFrame.f, "Vous devez entrer un nom valide", "Erreur", JOptionPane.ERROR_MESSAGE);
						// Re-running with the same event matches "Creer une Gamme" again and
						// restarts the whole creation, including the assembly question. Each
						// invalid name adds one level of recursion.
						actionPerformed(evt);
					}
					//sinon, on cree la gamme et on l'ajoute a la base de donnee
					else{
						// YES makes an assembly gamme and NO a non-assembly one.
						GammeOperatoire gop = new GammeOperatoire(nomGamme, choixAssemblage == JOptionPane.YES_OPTION);
						BaseDonnees.listeGammes.add(gop);
						GestionCommande.ajouterGamme(gop);
						modelListeGamme.addElement(gop);
						listeGamme.updateUI();
						optionPane.updateUI();	
					}
				}
			}
		}
		//cas du bouton supprimer gamme
		else if(((JButton)evt.getSource()).getText().equals("Supprimer Gamme")){
			//on s'assure qu'il y a une gamme selectionnee.
			if(listeGamme.getSelectedIndex()!=-1){
				//on demande a l'util si il est sur de ses actions
				int choix = JOptionPane.showConfirmDialog(MainFrame.f, "Voulez vous vraiment supprimer de la base de donnee les gammes operatoires selectionnees ?", "Confirmer suppression",JOptionPane.YES_NO_OPTION);
				if(choix == JOptionPane.YES_OPTION){
					//on supprime la gamme dans la base de donnee et la liste elle meme
					for(Object gamme:listeGamme.getSelectedValues()){
						GestionCommande.supprimerGamme(((GammeOperatoire) gamme).getReference());
						BaseDonnees.listeGammes.remove(gamme);
						modelListeGamme.removeElement(gamme);
					}
					//mises a jour de l'affichage
					listeGamme.setSelectedIndex(-1);
					listeGamme.updateUI();
					optionPane.updateUI();
				}
			}
		}
		//cas du bouton Simuler Commande
		else if(((JButton)evt.getSource()).getText().equals("Simuler Commande")){
			//on calcule les delais
			GestionCommande.calculerDelaiDeterministe();
			GestionCommande.calculerDelaiStochastique();
			//ecriture du texte pour l'affichage de la la liste d'articles en rupture de stock
			String texteRupture = "\n\nArticles en rupture de stock:\n";
			for(Article a:GestionCommande.listeRupture)
				texteRupture += a+"\n";
			//affichage des resultats
			JOptionPane.showMessageDialog(MainFrame.f, "--- CALCUL DE DELAIS ---\nDelai deterministe :\n" + GestionCommande.delaiDeterministe + "\nDelai stochastique :\n" + GestionCommande.delaiStochastique + texteRupture, "Calcul de delais", JOptionPane.INFORMATION_MESSAGE);
		}
		
	}
}
