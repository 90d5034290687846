/*
 * Builds a dialog with a GridBag content panel in the center and an OK button, plus an optional
 * Cancel button, along the bottom. Subclasses fill dialogPanel() and override okClicked or
 * cancelClicked. The OK button and the Return key go through handleEvent and action to okClicked,
 * but only when isDialogValid agrees. The Cancel button, the Escape key and closing the window go
 * to cancelClicked with no check. Both close paths hide and dispose the dialog and hand focus back
 * to the parent frame.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class OkCancelDialog extends Dialog {

   /*
    * Attributes
    */

	private ImageButton			_okButton;
	private ImageButton			_cancelButton;
    protected Panel				_dialogPanel;

   /*
    * Constructors
    */
   
    public static final boolean SHOW_CANCEL = true;
    public static final boolean HIDE_CANCEL = false;

    /**
     * Defaults to a modal dialog.
     */
    public OkCancelDialog(Frame parent, String title, boolean showCancel)	{
      this(parent, title, showCancel, true);
    }

    public OkCancelDialog(Frame parent, String title, boolean showCancel, boolean modal) {
    	super(parent, title, modal);
	 	setBackground(Services.backgroundColor());
		
      // okClicked and cancelClicked dereference _parent to return focus.
      _parent = parent;
      _dialogPanel = new Panel();
      _dialogPanel.setLayout(new GridBagLayout());
      add("Center", _dialogPanel);

      Container buttonPanel = new Panel();
		add("South", buttonPanel);

      // okButton() builds a new button on every call, so the instance kept in this field is the
      // one action() matches against event.target.
      _okButton		= okButton();
		buttonPanel.add(_okButton);

      // With HIDE_CANCEL, _cancelButton stays null, yet Escape and closing the window still reach
      // cancelClicked.
      if (showCancel) {
			_cancelButton	= cancelButton();
			buttonPanel.add(_cancelButton);
      }
		// Packs before centering so the dialog's size is known when it is positioned.
		pack();

		Decorator.defaultDecorator().center(this);
   }


   /*
    * Accessing
    */
   
   private Frame _parent;
   public Frame parent() { return _parent; }
    
	public ImageButton okButton() {
		// Services.resourceManager() blocks until a ResourceManager has been registered, so
		// building this dialog waits for one.
		ImageButton ok = new ImageButton(Services.resourceManager().imageNamed("ok.gif"));
		ok.setBorderWidth(okButtonBorderWidth());
		return ok;
	}
	public int okButtonBorderWidth() { return 3; }
	
	public ImageButton cancelButton() {
		ImageButton cancel = new ImageButton(Services.resourceManager().imageNamed("cancel.gif"));
		cancel.setBorderWidth(cancelButtonBorderWidth());
		return cancel;
	}
	public int cancelButtonBorderWidth() { return 3; }
	
	
   public Panel dialogPanel() { return _dialogPanel; }

   /*
    * button/handleevent actions
    */

   public boolean isDialogValid() {
      // Accepts everything by default; an override returning false keeps OK and Return from
      // closing the dialog.
      return true;
   }

   public void okClicked() {
      _parent.requestFocus();
      hide();
	  dispose();
      _parent.requestFocus();
   } 

   public void cancelClicked() {
      _parent.requestFocus();
      hide();
	  dispose();
      _parent.requestFocus();
   }

   public boolean handleEvent(Event e) {            
      if (e.id == Event.WINDOW_DESTROY) {
	 cancelClicked();
	 return true;
      }                  
      // '\n' is Return and '\033' is Escape; both keys are consumed even when validation fails.
      if (e.id == Event.KEY_PRESS && e.key == '\n')   {      
	 if (isDialogValid()) {
	    okClicked();
	 }
	 return true;
      }
      if (e.id == Event.KEY_PRESS && e.key == '\033')   {      
	 cancelClicked();
	 return true;
      }
      return super.handleEvent(e);
   }  

   public boolean action(Event event, Object arg) {
      if (event.target == _okButton) {
	 if (isDialogValid()) {
	    okClicked();
	 }
	 return true;
      }
      if (event.target == _cancelButton) {
	 cancelClicked();
	 return true;
      }

      // Returning false leaves unhandled actions to other handlers.
      return false;
   }
}
