/*
 * Swing panel that collects a KEGG REST operation, its argument text and a response handler, and
 * turns the first two into a request URL. The owning request builder reads the fields directly
 * (the execute button, the selected handler and the new-graph box) when Execute is pressed. The
 * new-graph check box is shown only while the KGML open handler is selected and a current graph
 * exists. Clicking the box copies its state into that handler. Picking a preset sets operation,
 * argument and handler together.
 */
package org.syritro.ws.kegg;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.syritro.workspace.WorkspaceGraph;
import org.syritro.ws.HttpResponseHandler;
import org.syritro.ws.PreviewHttpResponseHandler;
import org.syritro.ws.SaveHttpResponseHandler;
import org.syritro.ws.SubsetHttpResponseHandler;

/**
 * Component which displays different text fields and control
 * components for KEGG methods.
 *
 */
class BuilderComponent extends JPanel {
	
	private static final long serialVersionUID = 1L;

	Map<String,Organism> organismMap;
	
	JComboBox<Operation> operationCombo;
	/** Handlers for incoming HTTP-Responses */
	JPanel handlerPanel;
	JComboBox<HttpResponseHandler> handlerCombo;
	JCheckBox newGraphCheckBox;
	JTextField argumentText;
	/** Request will be sent, when button was pushed */
	JButton executeButton;
	WorkspaceGraph currentGraph;
	
	BuilderComponent(WorkspaceGraph currentGraph) {

		this.currentGraph = currentGraph;
		
		// Eight equal rows but only five children are added, so the lower rows stay empty and the
		// children keep a fixed share of the height.
		setLayout(new GridLayout(8,1));
		
		JPanel jp = new JPanel();
		// The top row holds four equal cells: operation, arguments, handler and the execute
		// button.
		jp.setLayout(new GridLayout(1,4));
		/* operation */
		JPanel sjp = new JPanel();
		sjp.setBorder(BorderFactory.createTitledBorder("Operation"));
		sjp.setLayout(new GridLayout(1,1));
		// Items come in the enum's declaration order, and the first one starts out selected.
		operationCombo = new JComboBox<Operation>(Operation.values());
		sjp.add(operationCombo);
		jp.add(sjp);
		/* arguments */
		sjp = new JPanel();
		sjp.setLayout(new GridLayout(1,1));
		sjp.setBorder(BorderFactory.createTitledBorder("Argument(s)"));
		argumentText = new JTextField(); // "Argument(s)"
		sjp.add(argumentText);
		jp.add(sjp);
		/* handler */
		sjp = new JPanel();
		sjp.setLayout(new GridLayout(1,1));
		sjp.setBorder(BorderFactory.createTitledBorder("Handler"));
		handlerPanel = new JPanel();
		handlerPanel.setLayout(new BoxLayout(handlerPanel,BoxLayout.X_AXIS));
		handlerCombo = new JComboBox<HttpResponseHandler>();
		newGraphCheckBox = new JCheckBox("new graph");
		// A combo box selects the first item added, so the subset handler is the default and the
		// new-graph box starts hidden.
		handlerCombo.addItem(new SubsetHttpResponseHandler());
		handlerCombo.addItem(new SaveHttpResponseHandler());
		handlerCombo.addItem(new PreviewHttpResponseHandler());
		// Only this handler gets the current graph, and it is the one whose newGraph flag the
		// check box drives.
		KgmlOpenHttpResponseHandler kgmlOpenHttpResponseHandler = 
				new KgmlOpenHttpResponseHandler(currentGraph);
		handlerCombo.addItem(kgmlOpenHttpResponseHandler);
		handlerCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The box appears only for the KGML handler and only when a graph is open; with no
				// graph there is nothing to choose between.
				if (handlerCombo.getSelectedItem() 
						instanceof KgmlOpenHttpResponseHandler)
					newGraphCheckBox.setVisible(getCurrentGraph()!=null);
				else
					newGraphCheckBox.setVisible(false);
				// the window was packed without the box: it grows to give the box room
				if (SwingUtilities.getWindowAncestor(handlerPanel) != null)
					SwingUtilities.getWindowAncestor(handlerPanel).pack();
				// Repaints after the visibility change so the panel shows the new layout.
				handlerPanel.repaint();
			}
		});
		handlerCombo.addItem(new UniprotMapHttpResponseHandler());
		handlerPanel.add(handlerCombo);
		// The flag is copied only on a click, so until the box is toggled the handler keeps its
		// own value.
		newGraphCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (handlerCombo.getSelectedItem() instanceof KgmlOpenHttpResponseHandler)
					((KgmlOpenHttpResponseHandler)handlerCombo.getSelectedItem()).newGraph = newGraphCheckBox.isSelected();
			}
		});
		// Hidden at first, because the default handler is not the KGML one.
		newGraphCheckBox.setVisible((currentGraph != null) && (handlerCombo.getSelectedItem() instanceof KgmlOpenHttpResponseHandler));
		// With no current graph the box starts ticked, so a KGML result goes to a new graph; with
		// an open graph it starts unticked.
		newGraphCheckBox.setSelected(currentGraph == null);
		handlerPanel.add(newGraphCheckBox);
		sjp.add(handlerPanel);
		jp.add(sjp);
		
		sjp = new JPanel();
		executeButton = new JButton("Execute");
		sjp.add(executeButton);
		jp.add(sjp);

		add(jp);
		
		add(new JLabel());
		/* presets */
		sjp = new JPanel();
		sjp.setBorder(BorderFactory.createTitledBorder("Presets"));
		JComboBox<KeggRequestBuilderPresets> presetComboBox = new JComboBox<KeggRequestBuilderPresets>(KeggRequestBuilderPresets.values());
		presetComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each selection change applies the whole preset, overwriting anything typed in
				// the argument field.
				applyPresets((KeggRequestBuilderPresets)presetComboBox.getSelectedItem());
			}
		});
		sjp.add(presetComboBox);
		add(sjp);
		
		add(new JLabel());
		/* link for more information */
		JButton btnLink = new JButton();
		// HTML text with no border and no background, so the button looks like a hyperlink.
		btnLink.setText("<HTML><FONT color=\"#000099\"><U>more information</U></FONT></HTML>");
		btnLink.setHorizontalAlignment(SwingConstants.LEFT);
		btnLink.setBorderPainted(false);
		btnLink.setOpaque(false);
		// The tooltip shows the KEGG API documentation address; the click is handled by
		// OpenUrlAction.
		btnLink.setToolTipText(KeggRequestBuilder.KEGG_API_URI_STRING);
		btnLink.addActionListener(new OpenUrlAction());
		add(btnLink);			
	}
	
	/**
	 * The operation is found with Enum.valueOf, which throws IllegalArgumentException if the
	 * preset names no Operation constant. The handler is matched by fully qualified class name. If
	 * no handler matches, the current one stays selected; if several match, the last one wins.
	 */
	void applyPresets(KeggRequestBuilderPresets preset) {
		operationCombo.setSelectedItem(Operation.valueOf(preset.operation));
		argumentText.setText(preset.arguments);
		for (int i = 0; i < handlerCombo.getItemCount(); i++) {
			if(handlerCombo.getItemAt(i).getClass().getName().equals(preset.handler))
				handlerCombo.setSelectedIndex(i);
		}
	}

	private WorkspaceGraph getCurrentGraph () {
		return currentGraph;
	}
	
	/**
	 * Builds the REST base URL, then the operation's text, then a slash and the argument text only
	 * if that text is non-empty. For example, operation text X and argument Y give base + "X/Y",
	 * and an empty argument gives base + "X" with no trailing slash. The argument is inserted as
	 * typed, with no encoding.
	 */
	public String getRequestString() {
		String requestString = new StringBuilder(KeggUtils.getRestUrl()).
				append(operationCombo.getSelectedItem().toString()).toString();
		if (argumentText.getText().length() > 0) {
			requestString = requestString.concat("/");
			requestString = requestString.concat(argumentText.getText());
			System.out.println("requestString: " + requestString);
		}
		return requestString;
	}
}
