/*
 * Shows a modal dialog with the import counts for a given number of KEGG pathways. update writes
 * the completed, invalid and timed-out counts into a text field. When those three counts add up to
 * the size, update relabels Cancel as Close. Pressing Cancel only sets a flag read through
 * isCanceled, while pressing Close disposes the dialog.
 */
package org.syritro.ws.kegg;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class ProgressDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private int size;
	private JTextField textField;
	private JButton button;
	/**
	 * Only read back through isCanceled; the dialog stops no work by itself.
	 */
	private boolean cancel;
	
	public ProgressDialog(int size){
		super();
		setTitle(new StringBuilder("Importing ").append(size).append(" KEGG Pathways").toString());
		
		textField = new JTextField();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textField, BorderLayout.NORTH);

		button = new JButton("Cancel");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(button.getText().equals("Close")){
			        dispose();
				}else{
			        cancel = true;
				}
			}
		});
		getContentPane().add(button, BorderLayout.SOUTH);
		
		this.size = size;

		cancel = false;	
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		
	}
	
	public void update(int completed, int invalid, int timedOut){
		textField.setText(new StringBuilder(String.valueOf(completed)).append("completed \n").append(invalid).append("invalid \n").append(timedOut).append("timed out").toString());
		assert button != null;
		// With size 10, counts of 7, 2 and 1 switch the button to Close; a lower sum keeps it as
		// Cancel.
		if(completed+invalid+timedOut == size){
			button.setText("Close");
		}
		// Called on every update, so the dialog is shown from the first count onwards.
		setVisible(true);
	}
	
	public boolean isCanceled(){
		return cancel;
	}
}
