/*
 * Drives the Swing editor for the ordered activities of a GammeOperatoire. action(EventObject)
 * handles list selection and the Monter, Descendre, Supprimer and Nouveau... buttons, while
 * actionPerformed handles the detail panel's radio buttons and its Editer Poste, Nouveau Poste...
 * and Modifier buttons. Selecting an activity stores it in field a. setLists then builds one label
 * and text field per editable parameter, and setPanel lays them out, calling setOperation for
 * Operation activities. Reordering, deletion and creation are applied both to g and to modelList,
 * so the gamme and the displayed list keep the same order.
 */
package view.gammeOperatoire;

import controller.BaseDonnees;
import controller.GestionPoste;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

import model.article.Article;
import model.gammeOperatoire.Activite;
import model.gammeOperatoire.Attente;
import model.gammeOperatoire.GammeOperatoire;
import model.gammeOperatoire.Operation;
import model.gammeOperatoire.Stockage;
import model.gammeOperatoire.Transport;
import model.posteCharge.PosteCharge;

public class EventBouttons implements ActionListener {
	
	/**
	 * Gamme being edited; every move, removal and addition below is applied here as well as in
	 * modelList.
	 */
	private GammeOperatoire g;
	private JList list;
	private JPanel panel;
	private JPanel container;
	private DefaultListModel modelList;
	
	/**
	 * Activity currently shown in the detail panel, taken from the list selection; null until one
	 * is selected.
	 */
	private Activite a = null;
	/**
	 * Parallel vectors: the label at index i belongs to the text field at index i, and
	 * actionPerformed reads the fields in this order when saving.
	 */
	private Vector<JLabel> listLabel = new Vector<JLabel>();
	private Vector<JTextField> listTxt = new Vector<JTextField>();

	/**
	 * These buttons are not in a ButtonGroup; actionPerformed keeps exactly one of the two
	 * selected.
	 */
	private JRadioButton radioAssemble;
	private JRadioButton radioFabrique;
	/**
	 * Combos built on the shared article and poste lists of BaseDonnees, reused for every activity
	 * and repositioned by setOperation.
	 */
	private JComboBox choiceProd;
	private JComboBox choicePoste;
	
	public EventBouttons(GammeOperatoire GOP,JList list,JPanel panel,JPanel container,DefaultListModel modelList){
		this.g = GOP;
		this.list = list;
		this.panel = panel;
		this.container = container;
		this.modelList = modelList;
		
		this.radioFabrique = new JRadioButton("Fabrication");
		this.radioFabrique.setActionCommand("1");
		this.radioAssemble = new JRadioButton("Assemblage");
		this.radioAssemble.setActionCommand("2");
		// Une seule inscription par bouton : setOperation est rappelee a chaque activite affichee
		this.radioAssemble.addActionListener(this);
		this.radioFabrique.addActionListener(this);

		this.choiceProd = new JComboBox(BaseDonnees.listeArticles);
		this.choicePoste = new JComboBox(BaseDonnees.listePostes);
		choiceProd.setPreferredSize(new Dimension(155, 25));
		choicePoste.setPreferredSize(new Dimension(155, 25));
	}
	
	/**
	 * Entry point for events from the activity list and its buttons. Buttons are told apart by
	 * their label text, so a relabelled button falls through to the error print at the end.
	 */
	public void action(EventObject e) {
				
		if (e.getSource() instanceof JList){
			// When the selection is cleared this is null, so setLists keeps the previous fields
			// and setPanel redraws them.
			a = (Activite) list.getSelectedValue();
			setLists();
			this.setPanel();		
		} else if(e.getSource() instanceof JButton) {
			JButton jb = (JButton) e.getSource();
			int pos = list.getSelectedIndex();
			if (jb.getText() == "Monter"){
				// Example: pos 2 swaps entries 2 and 1 in g and in modelList, and the selection
				// follows the item to index 1; pos 0 or -1 does nothing.
				if (pos > 0){
					this.g.swapActivite(pos,pos-1); // Appel d'une methode a gérer sur le model
					Activite a = (Activite) this.modelList.get(pos-1); // Le swap du jlist		
					this.modelList.set(pos-1, list.getSelectedValue());
					this.modelList.set(pos, a);
					list.setSelectedIndex(pos-1);
					
					list.updateUI();
				}
			}else if (jb.getText() == "Descendre"){
				// The upper bound comes from the gamme size, so with 4 activities only positions 0
				// to 2 can move down; -1 (no selection) is excluded.
				if (pos >= 0 && pos < g.getGamme().size()-1){
					this.g.swapActivite(pos,pos+1); // Appel d'une methode a gérer sur le model		
					Activite a = (Activite) this.modelList.get(pos+1); // Le swap du jlist				
					this.modelList.set(pos+1, list.getSelectedValue());
					this.modelList.set(pos, a);
					list.setSelectedIndex(pos+1);
					list.updateUI();
				}
			}else if (jb.getText() == "Supprimer"){
				int i;
				if (list.getSelectedIndex() == -1){
					JOptionPane.showMessageDialog(container,"Veuillez selectionner une activite","Erreur",JOptionPane.ERROR_MESSAGE);
				}else{
					i = JOptionPane.showConfirmDialog(container, "Voulez vous vraiment supprimer de la base l'activite selectionnee ?","Confirmer suppression",JOptionPane.YES_NO_OPTION);
					if (i==JOptionPane.YES_OPTION){
						// The index is read before removal so the selection can stay at the same
						// position afterwards.
						i = list.getSelectedIndex();
						Activite a = (Activite) list.getSelectedValue();
						((DefaultListModel) list.getModel()).removeElement(a);
						g.removeActivite(a);
						// Example: deleting index 2 of 3 leaves 2 items, so the selection moves
						// back to index 1; deleting index 0 of 3 selects the new item at 0.
						if (i<list.getModel().getSize()){
							list.setSelectedIndex(i);
						}else{
							list.setSelectedIndex(i-1);
						}if (((DefaultListModel) list.getModel()).getSize() == 0){
							panel.removeAll();
						}
						list.updateUI();
						panel.updateUI();
					}
				}				
			}else if (jb.getText() == "Nouveau..."){
				String s;
				String[] str = {"Assemblage","Attente","Fabrication","Stockage","Transport"};
				s= (String) JOptionPane.showInputDialog(this.container,"Selectionnez un type d'activite","Nouvelle activite",JOptionPane.WARNING_MESSAGE,UIManager.getIcon("OptionPane.questionIcon"),str,str[0]);
				if (s!=null){
					if (s.equals("Assemblage")){
						// Each builder returns null if its form is cancelled, and newActivite
						// ignores null.
						Operation o = newOperation(true);
						newActivite(o);
					}else if (s.equals("Attente")){
						Attente a = newAttente();
						newActivite(a);
					}else if (s.equals("Fabrication")){
						Operation o = newOperation(false);						
						newActivite(o);
					}else if (s.equals("Stockage")){
						Stockage st = newStockage();
						newActivite(st);
					}else if (s.equals("Transport")){
						Transport t = newTransport();
						newActivite(t);
					}				
				}							
			}else 
				System.out.println("Erreur. Bad button label : "+jb.getText());
		}else
			System.out.println("Erreur. Bad class : "+e.getSource().getClass());
	}
	
	public void setLists(){
		// Assemblage, Produit and Poste get no text field because setOperation edits them with the
		// radio buttons and the two combos.
		String[] forbiden = {"Assemblage","Produit","Poste"}; 
		Vector<String> vForbiden = new Vector<String>(Arrays.asList(forbiden));
		// Old fields are cleared only when an activity is selected; with a null activity the
		// previous fields remain.
		if (a != null){
			listLabel.removeAllElements();
			listTxt.removeAllElements();
			for (String s : a.getParam()){
				if (vForbiden.indexOf(s) == -1){
					JLabel j= new JLabel(s);
					// The value is found by the parameter's position in getParam, using its first
					// occurrence, and shown through toString.
					JTextField t= new JTextField(a.get(a.getParam().indexOf(s)).toString());
					// Quantite gets a wider label (72 px) than the other parameters (42 px).
					if(s.equals("Quantite"))j.setPreferredSize(new Dimension(72, 16));
					else j.setPreferredSize(new Dimension(42, 16));
					listLabel.add(j);
					listTxt.add(t);
				}
			}
		}
	}
	
	public void setPanel(){
		panel.setLayout(new BorderLayout());
		// Everything shown before, including the previous Modifier button, is removed before
		// rebuilding.
		panel.removeAll();
		JPanel p1 = new JPanel();
		
		p1.setLayout(new BoxLayout(p1,BoxLayout.PAGE_AXIS));
		for (JLabel l : listLabel){
			JPanel p = new JPanel();
			p.setLayout(new BoxLayout(p,BoxLayout.LINE_AXIS));
			p.add(l);
			// indexOf finds this label's own position because each JLabel is a distinct object,
			// which pairs it with the matching text field.
			p.add(listTxt.get(listLabel.indexOf(l)));
			p1.add(p);			
		}
		if (a instanceof Operation)
			setOperation(p1);
		panel.add(p1,BorderLayout.NORTH);
		panel.add(Box.createVerticalGlue(),BorderLayout.CENTER);
		// A fresh Modifier button is added on each rebuild and routed to actionPerformed.
		JButton ok = new JButton("Modifier");
		ok.addActionListener(this);
		panel.add(ok,BorderLayout.SOUTH);
		
		panel.updateUI();
	}
	
	
	public void setOperation(JPanel p){
		
		// Radio states are set from the stored activity so the shared buttons do not keep the
		// previous Operation's choice.
		if (((Operation) a).isAssemblage()){
			radioAssemble.setSelected(true);
			radioFabrique.setSelected(false);
		}
		else{
			radioAssemble.setSelected(false);
			radioFabrique.setSelected(true);
		}
		p.add(radioAssemble);
		p.add(radioFabrique);
		
		JPanel panelProd = new JPanel();
		JLabel pc = new JLabel("Poste de Charge");
		JLabel produit = new JLabel("Produit");
		// Gives both captions the width of the Poste de Charge label so the two combos line up.
		produit.setPreferredSize(pc.getPreferredSize());
		panelProd.add(produit);
		// If the target article or poste is not in the shared lists, indexOf gives -1 and the
		// combo shows no selection.
		choiceProd.setSelectedIndex(BaseDonnees.listeArticles.indexOf(((Operation) a).getCible()));
		panelProd.add(choiceProd);
		p.add(panelProd);
		
		JPanel panelPoste = new JPanel();		
		panelPoste.add(pc);
		choicePoste.setSelectedIndex(BaseDonnees.listePostes.indexOf(((Operation) a).getPoste()));
		panelPoste.add(choicePoste);
		p.add(panelPoste);
		
		JPanel posteButtonPanel = new JPanel();
		// Recreated on each display and handled by actionPerformed through their label text.
		JButton editPoste = new JButton("Editer Poste");
		JButton newPoste = new JButton("Nouveau Poste...");
		editPoste.addActionListener(this);
		newPoste.addActionListener(this);
		posteButtonPanel.add(editPoste);
		posteButtonPanel.add(newPoste);
		p.add(posteButtonPanel);
		
	}
	
	
	public void actionPerformed(ActionEvent e) {
		// Gestion du Radio Button
		if (e.getSource() instanceof JRadioButton){
			if (((JRadioButton) e.getSource()).isSelected()){
				if (e.getActionCommand().equals("1")){
					radioAssemble.setSelected(!(radioFabrique.isSelected()));
				}else if(e.getActionCommand().equals("2")){
					radioFabrique.setSelected(!(radioAssemble.isSelected()));
				}
			}else{
				((JRadioButton) e.getSource()).setSelected(true);
			}
			
		}else if(e.getSource() instanceof JButton){
			JButton jb = (JButton) e.getSource();
			// Gestion des boutons
			if (jb.getText().equals("Editer Poste")){
				PosteCharge pc = (PosteCharge)choicePoste.getSelectedItem();
				// Aucun poste choisi : rien a editer
				if (pc == null) return;
				ViewPC dialogPC = new ViewPC(pc);
				dialogPC.setVisible(true);
				// If the edited poste is no longer in listePostes, the combo falls back to the
				// first entry, or to no selection when no poste is left.
				if (BaseDonnees.listePostes.indexOf(pc) == -1)
					choicePoste.setSelectedIndex(BaseDonnees.listePostes.isEmpty() ? -1 : 0);
				choicePoste.updateUI();
			}else if(jb.getText().equals("Nouveau Poste...")){
				// Null means the dialog was cancelled and nothing happens; an empty name shows an
				// error.
				String s = (String) JOptionPane.showInputDialog(this.container, "Entrez le nom du nouveau poste de charge", "Nouveau poste de charge", JOptionPane.QUESTION_MESSAGE);
				if (s != null){
					if (s.isEmpty())
						JOptionPane.showMessageDialog(this.container, "Vous devez entrer un nom valide", "Erreur", JOptionPane.ERROR_MESSAGE);
					else{
						GestionPoste.creerPoste(s);					
						choicePoste.updateUI();
					}
				}
			}
				
			else if(jb.getText().equals("Modifier")){
				Vector<Object> v = new Vector<Object>();
				boolean error = false;
				// Fields are read in listTxt order; the first blank field stops the loop and
				// nothing is saved.
				for (JTextField j : listTxt){
					if (j.getText().trim().length() != 0){
						v.add(j.getText());
					}else{
						error = true;
						break;
					}				
				}
				if (!error){
					
					// For an Operation, the boolean, article and poste are appended after the text
					// values, in that order.
					if (a instanceof Operation){
						v.add(radioAssemble.isSelected());
						v.add(choiceProd.getSelectedItem());
						v.add(choicePoste.getSelectedItem());
					}
					// Number parsing failures from set are reported as a format error; any other
					// exception gets a generic message and a stack trace.
					try{
						a.set(v);		
												
						JOptionPane.showMessageDialog(container, "Les modifications ont bien ete enregistrees", "Activite Modifiee", JOptionPane.INFORMATION_MESSAGE);
					
						list.updateUI();
						panel.updateUI();
					}catch(NumberFormatException e1){
						JOptionPane.showMessageDialog(container,"Erreur dans le format d'entree","Erreur",JOptionPane.ERROR_MESSAGE);					
					}catch(Exception e1){
						JOptionPane.showMessageDialog(container,"Unexpected Error.","Erreur",JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					}
				}else 
					JOptionPane.showMessageDialog(container,"Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
					
			}else 
				System.out.println("Erreur. Bad button label : "+jb.getText());
		}					
	}
	
	/**
	 * Shows a modal form and returns the new Operation, or null on Cancel. A blank or non-integer
	 * duration shows an error and reopens the form recursively, returning whatever that retry
	 * gives.
	 */
	public Operation newOperation(boolean assemblage){				
		Operation o = null;		
		JTextField duree = new JTextField();
		JComboBox produit = new JComboBox(BaseDonnees.listeArticles);
		JComboBox poste = new JComboBox(BaseDonnees.listePostes);
				
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));

		pane.add(new JLabel("Duree :"));
		pane.add(duree);
		pane.add(new JLabel("Produit :"));
		pane.add(produit);
		pane.add(new JLabel("Poste de charge :"));
		pane.add(poste);
		
		int i = JOptionPane.showConfirmDialog(container,pane,"Nouvelle operation : "+(assemblage?"Assemblage":"Fabrication"),JOptionPane.OK_CANCEL_OPTION);
		if (i==JOptionPane.OK_OPTION){			
			// Only emptiness is checked on the trimmed text; parseInt gets the raw text, so " 5"
			// passes this test and then fails parsing.
			if (duree.getText().trim().length() != 0){
				try{
					o = new Operation(Integer.parseInt(duree.getText()), (Article) produit.getSelectedItem(),(PosteCharge) poste.getSelectedItem(),1,assemblage);
				}catch(NumberFormatException e1){
					JOptionPane.showMessageDialog(container,"Erreur de format","Erreur",JOptionPane.ERROR_MESSAGE);
					o = newOperation(assemblage);
				}
			}else {
				JOptionPane.showMessageDialog(container,"Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
				o = newOperation(assemblage);
			}
		}
		return o;
	}
	
	
	/**
	 * Same retry pattern as newOperation: all three fields must be non-blank and the duration an
	 * integer, otherwise the form reopens; Cancel returns null.
	 */
	public Transport newTransport(){	
		Transport t = null;		
		JTextField duree = new JTextField();
		JTextField depart = new JTextField();
		JTextField arrive = new JTextField();

		
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));

		pane.add(new JLabel("Duree :"));
		pane.add(duree);
		pane.add(new JLabel("Depart :"));
		pane.add(depart);
		pane.add(new JLabel("Arrive"));
		pane.add(arrive);

		int i = JOptionPane.showConfirmDialog(container,pane,"Nouveau Transport",JOptionPane.OK_CANCEL_OPTION);
		if (i==JOptionPane.OK_OPTION){			
			if (duree.getText().trim().length() != 0 && depart.getText().trim().length() != 0 && arrive.getText().trim().length() != 0){
				try{
					t = new Transport(Integer.parseInt(duree.getText()), depart.getText(),arrive.getText());
				}catch(NumberFormatException e1){
					JOptionPane.showMessageDialog(container,"Erreur de format","Erreur",JOptionPane.ERROR_MESSAGE);
					t = newTransport();
				}
			}else {
				JOptionPane.showMessageDialog(container,"Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
				t = newTransport();
			}
		}
		return t;
	}

	/**
	 * Requires a non-blank duration and storage place; invalid input reopens the form, and Cancel
	 * returns null.
	 */
	public Stockage newStockage(){
		Stockage s = null;		
		JTextField duree = new JTextField();
		JTextField lieu = new JTextField();
				
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));

		pane.add(new JLabel("Duree :"));
		pane.add(duree);
		pane.add(new JLabel("Lieu de stockage :"));
		pane.add(lieu);		

		int i = JOptionPane.showConfirmDialog(container,pane,"Nouveau Stockage",JOptionPane.OK_CANCEL_OPTION);
		if (i==JOptionPane.OK_OPTION){			
			if (duree.getText().trim().length() != 0 && lieu.getText().trim().length() != 0){
				try{
					s = new Stockage(Integer.parseInt(duree.getText()), lieu.getText());
				}catch(NumberFormatException e1){
					JOptionPane.showMessageDialog(container,"Erreur de format","Erreur",JOptionPane.ERROR_MESSAGE);
					s = newStockage();
				}
			}else {
				JOptionPane.showMessageDialog(container,"Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
				s = newStockage();
			}
		}
		return s;
	}

	/**
	 * Asks only for a duration; blank or non-integer input reopens the form, and Cancel returns
	 * null.
	 */
	public Attente newAttente(){		
		Attente a = null;		
		JTextField duree = new JTextField();
				
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));
		
		pane.add(new JLabel("Duree :"));
		pane.add(duree);

		int i = JOptionPane.showConfirmDialog(container,pane,"Nouvelle Attente",JOptionPane.OK_CANCEL_OPTION);
		if (i==JOptionPane.OK_OPTION){			
			if (duree.getText().trim().length() != 0){
				try{
					a = new Attente(Integer.parseInt(duree.getText()));
				}catch(NumberFormatException e1){
					JOptionPane.showMessageDialog(container,"Erreur de format","Erreur",JOptionPane.ERROR_MESSAGE);
					a = newAttente();
				}
			}else {
				JOptionPane.showMessageDialog(container,"Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
				a = newAttente();
			}
		}
		return a;
	}
	
	/**
	 * Appends to both the gamme and the list model so their indexes stay aligned for the move and
	 * delete handlers; a null activity from a cancelled form is ignored.
	 */
	public void newActivite(Activite a){
		if (a!=null){
			g.addActivite(a);
			modelList.addElement(a); 			
			this.list.updateUI();
		}
	}
}
