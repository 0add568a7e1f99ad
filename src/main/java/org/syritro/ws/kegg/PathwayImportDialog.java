/*
 * Modal dialog for choosing pathways from the BRITE tree and an organism, then running the import.
 * The constructor builds the layout and calls setVisible(true) last, which blocks the caller until
 * the dialog is disposed. Execute looks up the workspace and GUI services through the bundle
 * context, builds a PathwayImportWorker and hands it to a LongTaskMediator, passing the current
 * Swing frame when one is found.
 */
package org.syritro.ws.kegg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.SwingFramework;
import org.syritro.gui.swing.util.LongTaskMediator;
import org.syritro.workspace.GUIFramework;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class PathwayImportDialog extends JDialog{

	private static final long serialVersionUID = 1L;
	private final TreeNodeBrowser browser;
	private final JComboBox<Organism> organismCombo;
	private final JButton executeButton;
	
	public PathwayImportDialog(WorkspaceGraph graph){
		setTitle("Import Pathways");
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLocationRelativeTo(null);
		Container pane=getContentPane();
		pane.setLayout(new BorderLayout());
		JPanel leftPanel=new JPanel();
		pane.add(leftPanel, BorderLayout.NORTH);
		browser = new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());
		leftPanel.add(browser);
		// A Swing component has one parent, so the scroll pane takes browser away from leftPanel
		// and shows it itself.
		leftPanel.add(new JScrollPane(browser));
		
		JPanel rightPanel=new JPanel();
		pane.add(rightPanel, BorderLayout.SOUTH);
		// The organism list is fetched over the network here, before the dialog is shown; if
		// reading it fails, KeggUtils returns an empty vector, the combo has no selection and
		// Execute returns at once.
		organismCombo=new JComboBox<Organism>(KeggUtils.getOrganismList());
		JPanel p=new JPanel();
		p.setBorder(BorderFactory.createTitledBorder("Organism"));
		p.add(organismCombo);
		rightPanel.add(p);
		rightPanel.setLayout(new GridLayout(2,1));
		executeButton=new JButton("Execute");
		executeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no organism to choose (the list could not be fetched) there is nothing to run.
				if (organismCombo.getSelectedItem() == null)
					return;
				setVisible(false);
				BundleContext context = Activator.getBundleContext();

				ServiceReference<WorkspaceService> serviceReference = context
					.getServiceReference(WorkspaceService.class);
				WorkspaceService workspace = context
						.getService(serviceReference);
				SwingFrame frame = null;
				ServiceReference<GUIFramework> reference = Activator
					.getBundleContext().getServiceReference(
							GUIFramework.class);
				assert (reference != null);
				// Without a SwingFramework service, frame stays null and the mediator gets no
				// owner frame.
				GUIFramework guiFramework = reference == null ? null : Activator
					.getBundleContext().getService(reference);
				if (guiFramework instanceof SwingFramework) {
					SwingFramework framework = (SwingFramework) guiFramework;
					frame = framework.getCurrentSwingFrame();
				}
				// graph may be null, in which case the worker creates a new graph named with the
				// time; the selected tree strings become entries through KeggUtils.
				PathwayImportWorker worker=new PathwayImportWorker(
						workspace,
		        graph, KeggUtils.getKeggPathwayEntrySet(browser), ((Organism) organismCombo.getSelectedItem()).organismCode);

				LongTaskMediator mediator=new LongTaskMediator();
				mediator.run(worker,"Importing", true, frame);
				
				dispose();
			}
		});
		p=new JPanel();
		p.add(executeButton);
		rightPanel.add(p);
		pack();  
		setVisible(true);		
	}	
}
