/*
 * Modal dialog that edits an Action's label, task and entity. The constructor presets the text
 * field and both selection panels from the action, and pack sizes the dialog to them. The
 * EntitiesPanel is built with false, so picking an entity marks the assistant dirty instead of
 * switching its context. On OK the choices are copied back into the same Action object and the
 * supplied command runs.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Command;
import com.apple.wo.d2w.client.utils.OkCancelDialog;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Action;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.TextField;

class EditActionDialog extends OkCancelDialog {
private Action _action;
private TasksPanel _tasksPanel;
private EntitiesPanel _entitiesPanel;
private TextField _actionLabel = new TextField();
private Command _okCommand;

EditActionDialog(Frame frame,Action action,AssistantApplet assistant,Command okCommand) {
    super(frame,"Edit Action",true);
    _action = action;
		_okCommand = okCommand;
	
    Services.addToGridBag(dialogPanel(),_actionLabel,1,1,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1,0,5,5,5,5);
	
    _tasksPanel = new TasksPanel(assistant,false);
    Services.addToGridBag(dialogPanel(),_tasksPanel,1,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1,1,5,5,0,5);
	
    _entitiesPanel = new EntitiesPanel(assistant,false);
    Services.addToGridBag(dialogPanel(),_entitiesPanel,2,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1,1,5,5,5,5);

    _tasksPanel.selectTask(_action.task);
    _entitiesPanel.selectEntity(_action.entity);	
    _actionLabel.setText(action.label);

    pack();
}

/**
 * The Action is written only here, so closing the dialog any other way leaves it as it was; the
 * caller sees the new values through its own reference.
 */
public void okClicked() {
    super.okClicked();
    _action.label = _actionLabel.getText();
    _action.task = _tasksPanel.selectedTask();
    _action.entity = _entitiesPanel.selectedEntity();
		_okCommand.doIt();
}
}
