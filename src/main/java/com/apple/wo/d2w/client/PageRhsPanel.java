/*
 * Provides the Advanced Options section, where a page uses either the standard generated page or a
 * custom component named by the user. One ObservableString holds that component name. Monitor
 * objects tie it to the read-only text field and to the applet's clientSideDirty() flag, and it is
 * also passed to the generate and picker dialogs. newSettings loads the mode and name from a
 * Settings and must run before fillSettingsWithUI, defaultComponentName or the Pick.. button,
 * because they all read the stored Settings. fillSettingsWithUI writes the name and the custom
 * flag back into that Settings' page configuration.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.PageConfiguration;
import com.apple.wo.d2w.common.Settings;
import com.apple.wo.d2w.mvc.ObservableString;
import com.apple.wo.d2w.mvc.StringBooleanMonitor;
import com.apple.wo.d2w.mvc.StringMonitor;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class PageRhsPanel
	extends Panel {

	private Button _generateButton;
	/**
	 * Shared holder of the custom component name; the read-only field displays it, and the dialogs
	 * opened in action receive it.
	 */
	private ObservableString _componentUsedObservable;
	private TextField _staticComponentUsedTextField;
	private Button _setStaticComponentNameButton;
	private Checkbox _dynamicCheckbox, _staticCheckbox;
	private CheckboxGroup _group;
	private Label _componentAvailableLabel,_componentNotAvailableLabel;
	/**
	 * Swaps between a blank label and the not-available message, using the two keys below as card
	 * names.
	 */
	private CardLayout _cardLayout;
	private Panel _cardPanel;
	private static final String _componentAvailableKey = "available";
	private static final String _componentNotAvailableKey = "notAvailable";

	private AssistantApplet _assistant;
	private Settings _settings;

	PageRhsPanel(AssistantApplet a) {
		super();
		_staticComponentUsedTextField = new TextField(20);
		_componentUsedObservable = new ObservableString();
		_setStaticComponentNameButton = new Button("Pick..");
		_generateButton = new Button("Generate..");
		// Both checkboxes share this group, so selecting one clears the other; Use Standard starts
		// selected.
		_group = new CheckboxGroup();
		_staticCheckbox = Services.newCheckbox("Use Custom", _group, false);
		_dynamicCheckbox = Services.newCheckbox("Use Standard", _group, true);
		// The long blank text gives each label a wide preferred size in the layout before any
		// message is set.
		_componentAvailableLabel = Services.newLabel("                                                                                                          ");
		_componentNotAvailableLabel = Services.newLabel("                                                                                                  ");
		_cardLayout = new CardLayout();
		_cardPanel = new Panel();
		_assistant = a;
		// The monitors are not kept in fields; each is built over the shared observable, one with
		// the text field and one with the applet's dirty flag.
		new StringMonitor(_componentUsedObservable, _staticComponentUsedTextField);
		new StringBooleanMonitor(_componentUsedObservable, a.clientSideDirty());
		this.setLayout(new GridBagLayout());
		BorderPanel borderPanel = new BorderPanel();
		borderPanel.setLayout(new GridBagLayout());
		borderPanel.setLabel("Advanced Options");

		Services.addToGridBag(this, borderPanel, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 5, 0, 0);
		Services.addToGridBag(borderPanel, _dynamicCheckbox, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0., 0., 5, 5, 5, 5);
		// The generate button goes in row 1 and Use Standard in row 2, so the grid order differs
		// from the order of these calls.
		Services.addToGridBag(borderPanel, _generateButton, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0., 0., 5, 5, 70, 5);
		Label generateLabel = Services.newLabel("Creates a new .wo and adds it to your project");
		Label rebuildLabel = Services.newLabel("You will need to rebuild your project to use this .wo");
		Panel vertical = new Panel();
		vertical.setLayout(new GridBagLayout());
		Services.addToGridBag(vertical, generateLabel, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
		Services.addToGridBag(vertical, rebuildLabel, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 2, 5, 5, 5);
		Services.addToGridBag(borderPanel, vertical, 2, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 70, 5);
		
		Services.addToGridBag(borderPanel, _staticCheckbox, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0., 0., 5, 5, 5, 5);
		// Read-only, so the name changes through the shared observable rather than by typing.
		_staticComponentUsedTextField.setEditable(false);
		Services.addToGridBag(borderPanel, _staticComponentUsedTextField, 2, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0., 0., 5, 5, 5, 5);
		Services.addToGridBag(borderPanel, _setStaticComponentNameButton, 3, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0., 0., 5, 5, 5, 5);
		_cardPanel.setLayout(_cardLayout);
		_cardPanel.add("East", _componentAvailableLabel);
		// Registers each label under the key that the later show() calls use.
		_cardLayout.addLayoutComponent(_componentAvailableKey, _componentAvailableLabel);
		_cardPanel.add("East", _componentNotAvailableLabel);
		_cardLayout.addLayoutComponent(_componentNotAvailableKey, _componentNotAvailableLabel);
		Services.addToGridBag(borderPanel, _cardPanel, 1, 4, 3, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		// Starts on the available card, whose label holds only spaces, so no message shows.
		_cardLayout.show(_cardPanel, _componentAvailableKey);

    }
	/**
	 * Builds a suggested name from the task with its first letter upper-cased, followed by the
	 * entity: task "edit" and entity "Movie" give "EditMovie". It needs newSettings to have run,
	 * and an empty task fails at charAt(0).
	 */
	String defaultComponentName() { 

		StringBuffer buf = new StringBuffer(_settings.task);
		buf.setCharAt(0, Character.toUpperCase(buf.charAt(0)));
		return buf.toString() + _settings.entity;
    }
	/**
	 * Loads the mode and name from new settings. The custom path also picks the message card and
	 * decides whether Use Standard stays offered.
	 */
	void newSettings(Settings s) { 

		_settings = s;
		PageConfiguration pageConfig = s.pageConfiguration;
		// Settings that cover every task or every entity get no custom page: every control is
		// disabled, and the checkbox states are left as they were.
		if (s.forAllTasks() || s.forAllEntities()) {
			_dynamicCheckbox.disable();
			_staticCheckbox.disable();
			_generateButton.disable();
			_staticComponentUsedTextField.disable();
			_setStaticComponentNameButton.disable();
        } else {
			_dynamicCheckbox.enable();
			// Shown again here because an earlier call may have hidden it when no reusable
			// components existed.
			_dynamicCheckbox.show();
			_staticCheckbox.enable();
			if (pageConfig.staticPage()) {
				_generateButton.disable();
				// Custom mode with the stored name; if that component can't be used at runtime,
				// the second card names it, e.g. "(MyPage not available in runtime -- reverting to
				// default)".
				this.setStatic(pageConfig.componentName());
				if ( pageConfig.staticPageAvailableInRuntime() ) {
					_cardLayout.show(_cardPanel, _componentAvailableKey);
                } else {
					_componentNotAvailableLabel.setText("(" + pageConfig.componentName() +
										 		" not available in runtime -- reverting to default)");
					_cardLayout.show(_cardPanel, _componentNotAvailableKey);
                }
				// test whether there are any available reusable pages
				if (s.componentsInApplicationWrapper().isEmpty()) {
					// With an empty component list, the Use Standard choice is both disabled and
					// hidden.
					_dynamicCheckbox.disable();
					_dynamicCheckbox.hide();
                } else {
					_dynamicCheckbox.enable();
                }
            } else {
				// Standard mode drops any stored name and allows generating a new component.
				_componentUsedObservable.setString("");
				_generateButton.enable();
				this.setDynamic();
            }
        }

    }
	/**
	 * The name is written even in standard mode, where setDynamic leaves any earlier name in the
	 * observable; the static flag comes only from the custom checkbox.
	 */
	void fillSettingsWithUI() { 

		PageConfiguration conf = _settings.pageConfiguration;
		conf.setComponentName(_componentUsedObservable.getString());
		conf.setStaticPage(_staticCheckbox.getState());

    }
	/**
	 * Re-enters custom mode with the name now held in the observable, then asks the applet to
	 * generate the current page.
	 */
	void setStaticAndGenerate() { 

		this.setStatic(_componentUsedObservable.getString());
		_assistant.generateCurrentPage();

    }
	/**
	 * Selects Use Custom and enables the name field and Pick..; a null name keeps the current one,
	 * as happens when the checkbox itself is clicked.
	 */
	void setStatic(String s) { 

		_staticCheckbox.setState(true);
		if (s != null) _componentUsedObservable.setString(s);
		_staticComponentUsedTextField.enable();
		_setStaticComponentNameButton.enable();

    }
	/**
	 * Selects Use Standard, disables the custom controls and switches back to the blank card,
	 * hiding any not-available message.
	 */
	void setDynamic() { 

		_dynamicCheckbox.setState(true);
		_staticComponentUsedTextField.disable();
		_setStaticComponentNameButton.disable();
		_cardLayout.show(_cardPanel, _componentAvailableKey);

    }
	/**
	 * Handles clicks on this panel's four controls and returns true for them; every other event
	 * goes to the AWT default handling.
	 */
	public boolean action(Event event, Object what) { 

		if (event.target == _generateButton) {
			// The freeze dialog gets the shared observable, a suggested name from
			// defaultComponentName, and a FreezePageCommand bound to this panel.
			new FreezeDialog(Services.getFrame(this), 
							 _assistant, 
							 _componentUsedObservable, 
							 this.defaultComponentName(),
							 new FreezePageCommand(this)).show();
			return true;
        } else if (event.target == _setStaticComponentNameButton) {
			// The picker lists the reusable components from the current settings and is given the
			// shared observable.
			new ComponentPickerDialog(Services.getFrame(this), 
									  _settings.componentsInApplicationWrapper(), 
									  null, 
									  _componentUsedObservable).show();
			return true;
		} else if (event.target == _staticCheckbox) {
			setStatic(null);
			// Changing the mode by hand marks the client-side state dirty; the two mode branches
			// differ only in which setter they call.
			_assistant.clientSideDirty().newBoolean(true);
			return true;
		} else if (event.target == _dynamicCheckbox) {
			setDynamic();
			_assistant.clientSideDirty().newBoolean(true);
			return true;
		} else {
			return super.action(event, what);
		}

    }

}
