/*
 * Modal dialog for editing one workstation (PosteCharge): for both operators and machines it pairs
 * a list of every known item, filled from BaseDonnees, with a list of the items assigned to pc.
 * Each button sends an action command made of one letter plus the suffix "1" (operators) or "2"
 * (machines). actionPerformed dispatches on that command and changes pc, the shared BaseDonnees
 * lists (through GestionPoste or set) and the list models in step, so each model mirrors its
 * backing collection. valueChanged keeps a selection in only one list of each pair and shows the
 * Modifier/Supprimer pane only while a row of the available list is picked.
 */
package view.gammeOperatoire;

import controller.BaseDonnees;
import controller.GestionPoste;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.posteCharge.Machine;
import model.posteCharge.Operateur;
import model.posteCharge.PosteCharge;

import view.MainFrame;

public class ViewPC extends JDialog implements ActionListener,ListSelectionListener{

  /**
   * Workstation being edited; add and remove change its operator and machine collections in place,
   * with no separate save step.
   */
  PosteCharge pc;

  /**
   * Each model holds the same object references as its backing list (BaseDonnees or pc), and
   * actionPerformed has to update both by hand to keep them in step.
   */
  DefaultListModel modelAvailableOperators=new DefaultListModel();
  DefaultListModel modelSelectedOperators=new DefaultListModel();
  DefaultListModel modelAvailableMachine=new DefaultListModel();
  DefaultListModel modelSelectedMachine=new DefaultListModel();
  JList availableOperators=new JList(modelAvailableOperators);
  JList selectedOperators=new JList(modelSelectedOperators);
  JList availableMachine=new JList(modelAvailableMachine);
  JList selectedMachine=new JList(modelSelectedMachine);

  /**
   * Option panes are kept as fields so valueChanged can show or hide them after display has built
   * them.
   */
  JPanel optionPaneOperateur,optionPaneMachine;

  /**
   * The dialog is modal and owned by MainFrame.f. pc must be non-null, since its name is read for
   * the title before anything else.
   */
  public ViewPC(PosteCharge pc) {

    super(MainFrame.f,"Poste de Charge - "+pc.getNom(),true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setResizable(false);
    // pc has to be assigned before display runs, because display reads its operators and machines
    // to fill the assigned lists.
    this.pc=pc;
    display();
  }

  /**
   * Builds the whole dialog and fills the four models. It is meant to run once: a second call
   * appends every element again and stacks a second set of panels.
   */
  public void display(){
    setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

    //Su partie Operateurs
    JPanel panelOperators = new JPanel();
    JPanel panelMachine = new JPanel();

    //Operateurs disponibles
    for (Operateur o : BaseDonnees.listeOperateurs) modelAvailableOperators.addElement(o);
    //Operateurs selectionnes
    for (Operateur o : pc.getOperateur()) modelSelectedOperators.addElement(o);

    // Largeur fixe, hauteur selon le nombre de lignes : la liste defile dans sa JScrollPane
    availableOperators.setFixedCellWidth(250);
    selectedOperators.setFixedCellWidth(250);

    availableOperators.addListSelectionListener(this);
    selectedOperators.addListSelectionListener(this);

    // valueChanged tells the lists apart by these names, so they must match the strings it tests.
    availableOperators.setName("av1");
    selectedOperators.setName("se1");

    JPanel titleAvailableOperator=new JPanel();
    titleAvailableOperator.setLayout(new BorderLayout());
    titleAvailableOperator.add(new JLabel("Operateurs Disponibles"), BorderLayout.NORTH);
    titleAvailableOperator.add(new JScrollPane(availableOperators, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.SOUTH);

    JPanel titleSelectedOperator=new JPanel();
    titleSelectedOperator.setLayout(new BorderLayout());
    titleSelectedOperator.add(new JLabel("Operateurs Assignes"), BorderLayout.NORTH);
    titleSelectedOperator.add(new JScrollPane(selectedOperators, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.SOUTH);

    JPanel buttonPaneOperateur=new JPanel();
    buttonPaneOperateur.setLayout(new BorderLayout());
    // Suffix "1" gives the option buttons the commands "m1" and "s1", which actionPerformed
    // handles as operator edit and delete.
    this.optionPaneOperateur=optionButtonPane("1");
    buttonPaneOperateur.add(ButtonPane("1"),BorderLayout.PAGE_START);
    buttonPaneOperateur.add(optionPaneOperateur,BorderLayout.SOUTH);

    panelOperators.add(titleAvailableOperator);
    panelOperators.add(buttonPaneOperateur);
    panelOperators.add(titleSelectedOperator);
    //--------------------------------------------------
    //Su partie Machines

    //Machines disponibles
    for (Machine m : BaseDonnees.listeMachines) modelAvailableMachine.addElement(m);
    //Machines selectionnes
    for (Machine m : pc.getMachine()) modelSelectedMachine.addElement(m);

    availableMachine.setFixedCellWidth(250);
    selectedMachine.setFixedCellWidth(250);

    availableMachine.addListSelectionListener(this);
    selectedMachine.addListSelectionListener(this);

    // These names are the machine counterparts ("av2", "se2") that valueChanged switches on.
    availableMachine.setName("av2");
    selectedMachine.setName("se2");

    JPanel titleAvailableMachine=new JPanel();
    titleAvailableMachine.setLayout(new BorderLayout());
    titleAvailableMachine.add(new JLabel("Machines Disponibles"), BorderLayout.NORTH);
    titleAvailableMachine.add(new JScrollPane(availableMachine, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.SOUTH);

    JPanel titleSelectedMachine=new JPanel();
    titleSelectedMachine.setLayout(new BorderLayout());
    titleSelectedMachine.add(new JLabel("Machines Assignees"), BorderLayout.NORTH);
    titleSelectedMachine.add(new JScrollPane(selectedMachine, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.SOUTH);

    JPanel buttonPaneMachine=new JPanel();
    buttonPaneMachine.setLayout(new BorderLayout());
    // Suffix "2" routes Modifier and Supprimer to the machine branches "m2" and "s2".
    this.optionPaneMachine=optionButtonPane("2");
    buttonPaneMachine.add(ButtonPane("2"),BorderLayout.PAGE_START);
    buttonPaneMachine.add(optionPaneMachine,BorderLayout.SOUTH);

    panelMachine.add(titleAvailableMachine);
    panelMachine.add(buttonPaneMachine);
    panelMachine.add(titleSelectedMachine);

    //--------------------------------------------------
    //Supprimer ce poste

    JPanel deletePane=new JPanel();
    deletePane.setLayout(new BorderLayout());
    // This button gets no action command, so its command defaults to its label. The last branch of
    // actionPerformed recognises it by the button text instead.
    JButton deletePoste=new JButton("Supprimer ce poste");
    deletePoste.addActionListener(this);
    deletePane.add(deletePoste,BorderLayout.WEST);

    //--------------------------------------------------
    add(panelOperators);
    add(new JSeparator(JSeparator.HORIZONTAL));
    add(panelMachine);
    add(deletePane);
    // The dialog is not resizable, so pack fixes its size to the preferred size of the panels
    // built above.
    pack();
  }

  /**
   * Builds the add/remove/new column between two lists. The commands are a letter plus the suffix,
   * e.g. suffix "2" gives "a2", "e2", "n2". Equal minimum and maximum sizes give the three buttons
   * the same 95x26 box in the vertical BoxLayout.
   */
  public JPanel ButtonPane(String suffix){

    JButton ajouter=new JButton("Ajouter >>");
    JButton enlever=new JButton("<< Retirer");
    JButton nouveau=new JButton("Nouveau...");

    ajouter.setActionCommand("a"+suffix);
    enlever.setActionCommand("e"+suffix);
    nouveau.setActionCommand("n"+suffix);

    Dimension d=new Dimension(95,26);

    ajouter.setMaximumSize(d);
    ajouter.setMinimumSize(d);
    enlever.setMaximumSize(d);
    enlever.setMinimumSize(d);
    nouveau.setMaximumSize(d);
    nouveau.setMinimumSize(d);

    ajouter.addActionListener(this);
    enlever.addActionListener(this);
    nouveau.addActionListener(this);

    JPanel pane=new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
    pane.add(ajouter);
    pane.add(enlever);
    // A blank label serves as a spacer separating "Nouveau..." from the add/remove pair.
    pane.add(new JLabel(" "));
    pane.add(nouveau);

    return pane;
  }

  /**
   * Builds the edit/delete column with commands "m"+suffix and "s"+suffix. Only Modifier gets the
   * fixed 95x26 size.
   */
  public JPanel optionButtonPane(String suffix){
    JButton modifier=new JButton("Modifier");
    JButton supprimer=new JButton("Supprimer");

    supprimer.setActionCommand("s"+suffix);
    modifier.setActionCommand("m"+suffix);

    Dimension d=new Dimension(95,26);

    modifier.setMaximumSize(d);
    modifier.setMinimumSize(d);

    supprimer.addActionListener(this);
    modifier.addActionListener(this);

    JPanel pane=new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
    pane.add(modifier);
    pane.add(supprimer);
    // Starts hidden; valueChanged shows it when a row of the available list is selected.
    pane.setVisible(false);

    return pane;
  }

  /**
   * Form shown as the message of a confirm dialog. The caller keeps the text fields and reads them
   * once the dialog returns.
   */
  public JPanel createOperateur(JTextField nom,JTextField qualif){
    JPanel pane=new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
    pane.add(new JLabel("Nom :"));
    pane.add(nom);
    pane.add(new JLabel("Qualifications :"));
    pane.add(qualif);
    return pane;
  }

  public JPanel createMachine(JTextField nom){
    JPanel pane=new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
    pane.add(new JLabel("Designation :"));
    pane.add(nom);
    return pane;
  }

  /**
   * Branches are tested in order on the action command. The final branch casts the source to
   * JButton, so any other source reaching it must be a button.
   */
  public void actionPerformed(ActionEvent e) {
    //Modification liste Operateurs
    if(e.getActionCommand().equals("a1")){
      Object[] obj=availableOperators.getSelectedValues();
      // indexOf compares with equals, so items already assigned are skipped and pc and the model
      // gain no duplicates from repeated clicks.
      for(Object o:obj) if(modelSelectedOperators.indexOf(o)==-1){
        pc.getOperateur().add((Operateur)o);
        modelSelectedOperators.addElement(o);}
    }
    else if(e.getActionCommand().equals("e1")){
      Object[] obj=selectedOperators.getSelectedValues();
      for(Object o:obj){
        pc.getOperateur().remove(o);
        modelSelectedOperators.removeElement(o);
      }
    }
    else if(e.getActionCommand().equals("s1")){
      Object[] obj=availableOperators.getSelectedValues();
      // Values are read first, but an index of -1 is what signals an empty selection and shows the
      // hint instead.
      if(availableOperators.getSelectedIndex()==-1 ){
        JOptionPane.showMessageDialog(this, "Veuillez selectionner des operateurs a supprimer dans la liste\nd'operateurs disponibles","Erreur de selection",JOptionPane.INFORMATION_MESSAGE);
      }
      else{
        int choix=JOptionPane.showConfirmDialog(this, "Voulez vous vraiment supprimer de la base de donnee les operateurs selectionnes ?", "Confirmer suppression", JOptionPane.YES_NO_OPTION);
        if(choix==JOptionPane.YES_OPTION){
          for(Object o:obj){
            // The operator is removed from the database by reference, then the loop strips it from
            // pc and both models. It repeats while the assigned model still held a copy, e.g. two
            // copies: pass 1 true, pass 2 true, pass 3 false, stop.
            GestionPoste.supprimerOperateur(((Operateur)o).getReference());
            boolean deleted;
            do {
              pc.removeOperateur((Operateur)o);
              deleted=modelSelectedOperators.removeElement(o);
              modelAvailableOperators.removeElement(o);
            } while(deleted);
          }
          // Both lists are refreshed because a deleted operator may have been shown in either.
          availableOperators.updateUI();
          selectedOperators.updateUI();
        }
      }
    }
    else if(e.getActionCommand().equals("m1")){
      // The Modifier button is made visible by valueChanged after a row is picked in the available
      // list, and stays visible once that row is deleted or deselected: then there is nothing to do.
      Operateur o=(Operateur)availableOperators.getSelectedValue();
      if(o==null) return;
      JTextField nom=new JTextField(o.getNom());
      JTextField qualif=new JTextField(o.getQualifications());
      int i=JOptionPane.showConfirmDialog(this, createOperateur(nom,qualif), "Modification de "+o, JOptionPane.OK_CANCEL_OPTION);
      if(i==JOptionPane.OK_OPTION){
        // A blank field reopens the same dialog by recursion. The fields are rebuilt from the
        // unchanged operator, so the user's invalid input is lost.
        if(nom.getText().trim().length()==0 || qualif.getText().trim().length()==0){
          JOptionPane.showMessageDialog(this, "Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
          this.actionPerformed(e);
        }
        else{
          o.setNom(nom.getText());
          o.setQualifications(qualif.getText());
          // Writes back at the row index of the available list, which requires the model order to
          // match BaseDonnees.listeOperateurs index by index.
          BaseDonnees.listeOperateurs.set(availableOperators.getSelectedIndex(),o);
          // The edited object may be displayed in both lists, so both are repainted to show the
          // new values.
          availableOperators.updateUI();
          selectedOperators.updateUI();
        }
      }
    }
    else if(e.getActionCommand().equals("n1")){
      JTextField nom=new JTextField();
      JTextField qualif=new JTextField();
      int i=JOptionPane.showConfirmDialog(this, createOperateur(nom,qualif), "Nouvel Operateur", JOptionPane.OK_CANCEL_OPTION);
      if(i==JOptionPane.OK_OPTION){
        if(nom.getText().trim().length()==0 || qualif.getText().trim().length()==0){
          JOptionPane.showMessageDialog(this, "Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
          this.actionPerformed(e);
        }
        else{
          // The Operateur constructor takes the qualifications first and the name second.
          Operateur o=new Operateur(qualif.getText(),nom.getText());
          // Stored through GestionPoste, then appended to the model so it appears without
          // reopening the dialog. It is not assigned to pc until "Ajouter".
          GestionPoste.creerOperateur(o);
          modelAvailableOperators.addElement(o);
          availableOperators.updateUI();
        }
      }
    }

    //Modification liste Machines
    else if(e.getActionCommand().equals("a2")){
      Object[] obj=availableMachine.getSelectedValues();
      // Same duplicate guard as for operators: a machine already in the assigned model is not
      // added to pc again.
      for(Object o:obj) if(modelSelectedMachine.indexOf(o)==-1){
        pc.getMachine().add((Machine)o);
        modelSelectedMachine.addElement(o);}
    }
    else if(e.getActionCommand().equals("e2")){
      Object[] obj=selectedMachine.getSelectedValues();
      for(Object o:obj){
        pc.getMachine().remove(o);
        modelSelectedMachine.removeElement(o);
      }
    }
    else if(e.getActionCommand().equals("s2")){
      Object[] obj=availableMachine.getSelectedValues();
      if(availableMachine.getSelectedIndex()==-1 ){
        JOptionPane.showMessageDialog(this, "Veuillez selectionner des operateurs a supprimer dans la liste\nde machines disponibles","Erreur de selection",JOptionPane.INFORMATION_MESSAGE);
      }
      else{
        int choix=JOptionPane.showConfirmDialog(this, "Voulez vous vraiment supprimer de la base de donnee les machines selectionnees ?", "Confirmer suppression", JOptionPane.YES_NO_OPTION);
        if(choix==JOptionPane.YES_OPTION){
          for(Object o:obj){
            // Same removal scheme as "s1": delete by reference, then loop until the assigned model
            // holds no copy of the machine.
            GestionPoste.supprimerMachine(((Machine)o).getReference());
            boolean deleted;
            do {
              pc.removeMachine((Machine)o);
              deleted=modelSelectedMachine.removeElement(o);
              modelAvailableMachine.removeElement(o);
            } while(deleted);
          }
          availableMachine.updateUI();
          selectedMachine.updateUI();
        }
      }
    }
    else if(e.getActionCommand().equals("m2")){
      Machine m=(Machine)availableMachine.getSelectedValue();
      // As with "m1", the Modifier button can stay visible with no selected row, in which case
      // there is nothing to edit.
      if(m==null) return;
      JTextField nom=new JTextField(m.getNom());

      int i=JOptionPane.showConfirmDialog(this, createMachine(nom), "Modification de "+m, JOptionPane.OK_CANCEL_OPTION);
      if(i==JOptionPane.OK_OPTION){
        if(nom.getText().trim().length()==0){
          JOptionPane.showMessageDialog(this, "Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
          // An empty designation reopens the dialog through recursion, with the field reset from
          // the machine's current name.
          this.actionPerformed(e);
        }
        else{
          m.setNom(nom.getText());
          // Relies on the row index in the available model equalling the index in
          // BaseDonnees.listeMachines.
          BaseDonnees.listeMachines.set(availableMachine.getSelectedIndex(),m);
          availableMachine.updateUI();
          selectedMachine.updateUI();
        }
      }
    }
    else if(e.getActionCommand().equals("n2")){
      JTextField nom=new JTextField();

      int i=JOptionPane.showConfirmDialog(this, createMachine(nom), "Nouvelle Machine", JOptionPane.OK_CANCEL_OPTION);
      if(i==JOptionPane.OK_OPTION){
        if(nom.getText().trim().length()==0){
          JOptionPane.showMessageDialog(this, "Veuillez remplir tout les champs","Erreur",JOptionPane.ERROR_MESSAGE);
          this.actionPerformed(e);
        }
        else{
          Machine m=new Machine(nom.getText());
          // The new machine is added to the available list only, and is assigned to pc later
          // through "a2".
          GestionPoste.creerMachine(m);
          modelAvailableMachine.addElement(m);
          availableMachine.updateUI();
        }
      }
    }

    //Suppression poste
    else if(((JButton)e.getSource()).getText().equals("Supprimer ce poste")){
      // Only reached when no command above matched, which leaves the delete-station button,
      // identified by its label.
      int choix=JOptionPane.showConfirmDialog(this, "Voulez vous vraiment supprimer de la base de donnee le poste"+pc+" ?","Confirmer suppression", JOptionPane.YES_NO_OPTION);
      if(choix==JOptionPane.YES_OPTION){
        GestionPoste.supprimerPoste(pc.getReference());
        // After the station is deleted, the dialog closes, and pc is not touched again here.
        this.dispose();
      }
    }
  }

  /**
   * Clearing the partner list fires this method again, but with selected index -1, so the guard
   * below ignores it and the option pane set here keeps its state. Example: picking a row in "av1"
   * clears "se1", and the "se1" event is dropped, leaving the pane visible.
   */
  public void valueChanged(ListSelectionEvent e) {
    String s=((JList)e.getSource()).getName();
    // A null name means a list this dialog did not name. It, and events that leave a list empty,
    // are both skipped.
    if( s != null && ((JList)e.getSource()).getSelectedIndex()!=-1){
      if(s.equals("av1")){
        selectedOperators.clearSelection();
        optionPaneOperateur.setVisible(true);
      }
      else if(s.equals("av2")){
        selectedMachine.clearSelection();
        optionPaneMachine.setVisible(true);
      }
      else if(s.equals("se1")){
        availableOperators.clearSelection();
        // Selecting on the assigned side hides the edit/delete pane, because those actions read
        // only the available list's selection.
        optionPaneOperateur.setVisible(false);
      }
      else if(s.equals("se2")){
        availableMachine.clearSelection();
        optionPaneMachine.setVisible(false);
      }
    }
  }
}
