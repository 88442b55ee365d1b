package view;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Outils des tests d'interface : on lance une action sans attendre (elle peut ouvrir une boite modale), puis on
 * repond a chaque boite JOptionPane comme le ferait l'utilisateur.
 */
public class Dialogues
{
	public static final int OUI = 0, NON = 1, ANNULER = 2;

	public static void lancer(Runnable action)
	{
		SwingUtilities.invokeLater(action);
	}

	/** Attend que l'interface ait traite tous ses evenements et qu'aucune boite ne reste ouverte */
	public static void fin() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {});
		if(boiteOuverte() != null)
			fail("Boite restee ouverte : " + boiteOuverte().getMessage());
	}

	/**
	 * Remplit dans l'ordre les champs et listes de la boite ouverte (null : on n'y touche pas), clique sur le
	 * bouton d'indice donne et rend le message de la boite.
	 */
	public static Object repondre(int bouton, Object... valeurs) throws Exception
	{
		JOptionPane pane = attendre();
		Window boite = SwingUtilities.getWindowAncestor(pane);
		SwingUtilities.invokeAndWait(() -> {
			Iterator<Object> v = java.util.Arrays.asList(valeurs).iterator();
			for(Component c : tous(pane, Component.class))
			{
				if(!v.hasNext()) break;
				if(c instanceof JTextField && !(c.getParent() instanceof JComboBox))
				{
					Object x = v.next();
					if(x != null) ((JTextField) c).setText((String) x);
				}
				else if(c instanceof JComboBox)
				{
					Object x = v.next();
					if(x != null) ((JComboBox<?>) c).setSelectedItem(x);
				}
			}
		});
		Container zone = (Container) tous(pane, Component.class).stream()
				.filter(c -> "OptionPane.buttonArea".equals(c.getName())).findFirst().get();
		AbstractButton b = tous(zone, AbstractButton.class).get(bouton);
		lancer(b::doClick);
		long limite = System.currentTimeMillis() + 10000;
		while(boite.isShowing() && System.currentTimeMillis() < limite) Thread.sleep(20);
		return pane.getMessage();
	}

	public static JOptionPane attendre() throws Exception
	{
		long limite = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < limite)
		{
			JOptionPane p = boiteOuverte();
			if(p != null) return p;
			Thread.sleep(20);
		}
		fail("Aucune boite de dialogue");
		return null;
	}

	static JOptionPane boiteOuverte()
	{
		for(Window w : Window.getWindows())
			if(w instanceof JDialog && w.isShowing())
			{
				List<JOptionPane> l = tous(w, JOptionPane.class);
				if(!l.isEmpty()) return l.get(0);
			}
		return null;
	}

	/** Les composants d'un type, en profondeur d'abord, dans l'ordre d'affichage */
	public static <T> List<T> tous(Container c, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		for(Component f : c.getComponents())
		{
			if(type.isInstance(f)) l.add(type.cast(f));
			if(f instanceof Container) l.addAll(tous((Container) f, type));
		}
		return l;
	}

	public static AbstractButton bouton(Container c, String texte)
	{
		for(AbstractButton b : tous(c, AbstractButton.class))
			if(texte.equals(b.getText())) return b;
		fail("Pas de bouton " + texte);
		return null;
	}
}
