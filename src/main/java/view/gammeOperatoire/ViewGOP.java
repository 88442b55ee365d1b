package view.gammeOperatoire;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.gammeOperatoire.Activite;
import model.gammeOperatoire.GammeOperatoire;

/**
 * 
 * Styliste de la composante d'une gamme operatoire
 *
 */
public class ViewGOP {


	/**
	 * Methode pour remplir la composante d'une gamme operatoire;
	 * @param g la gamme a afficher
	 * @param container la composante servant a afficher la gamme operatoire
	 */
	public static void ViewGamme(GammeOperatoire g, JPanel container){
		//On remet a zero et on decoupe le container en 3 parties:
		//Liste activites;
		//Bouttons de modifications;
		//Options activite.
		container.removeAll();
		// Three equal columns, filled in the order added: activities, buttons, then options.
		container.setLayout(new GridLayout(1,3));
		
		//Declaration de la liste
		DefaultListModel modelGOP = new DefaultListModel();
		
		//Ajout des activites
		for(Activite a:g.getGamme()){
			modelGOP.addElement(a);
		}
		
		JList GOP = new JList(modelGOP);
		// Single selection, so the move and delete buttons always act on one activity.
		GOP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollGOP = new JScrollPane(GOP);
		

		//Preparation des bouttons intermediaires
		JButton ActiviteUp = new JButton("Monter");
		JButton ActiviteDown = new JButton("Descendre");
		JButton ActiviteDel = new JButton("Supprimer");
		JButton ActiviteNew = new JButton("Nouveau...");
		// Sized like "Descendre", the widest label, so the column has equal widths.
		ActiviteUp.setMinimumSize(ActiviteDown.getPreferredSize());
		ActiviteUp.setMaximumSize(ActiviteDown.getPreferredSize());
		ActiviteDel.setMinimumSize(ActiviteDown.getPreferredSize());
		ActiviteDel.setMaximumSize(ActiviteDown.getPreferredSize());
		ActiviteNew.setMinimumSize(ActiviteDown.getPreferredSize());
		ActiviteNew.setMaximumSize(ActiviteDown.getPreferredSize());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.PAGE_AXIS));
		buttonPanel.add(ActiviteUp);
		buttonPanel.add(ActiviteDown);
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(ActiviteDel);
		buttonPanel.add(ActiviteNew);
		
		

		
		
		//Creation des auditeurs d'evenements
		JPanel options = new JPanel();
		// final so the anonymous listeners below can capture it. Both button and list events go to
		// the same action method.
		final EventBouttons eb = new EventBouttons(g, GOP, options, container, modelGOP);
		ActionListener Blistener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				eb.action(e);
			}};
		ListSelectionListener listListener = new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				eb.action(e);
			}};
			
			
		//Ajout des auditeurs d'evenements pour le boutons boutons
		GOP.addListSelectionListener(listListener);	
		ActiviteUp.addActionListener(Blistener);
		ActiviteDown.addActionListener(Blistener);
		ActiviteNew.addActionListener(Blistener);
		ActiviteDel.addActionListener(Blistener);
		
		
		//Ajout des differentes composantes
		container.add(scrollGOP);
		container.add(buttonPanel);
		container.add(options);
		
		// Runs after the listeners are registered, so the first activity's options appear at once.
		// For a gamme with no activities, JList ignores the index and nothing is selected.
		GOP.setSelectedIndex(0);
		
		container.updateUI();
		container.setVisible(true);
	}
}
