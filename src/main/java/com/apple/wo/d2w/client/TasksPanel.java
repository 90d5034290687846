/*
 * Shows the assistant's tasks in a single-selection list under a "Tasks" label and keeps that
 * selection in step with the settings. The constructor copies the assistant's tasks into the list,
 * then selects the task named in the current settings. When the user picks a task, the panel
 * either asks the assistant for a new context or, if it does not synchronize the assistant, raises
 * the assistant's client-side dirty flag.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;
import com.apple.wo.d2w.mvc.ObservableBoolean;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;

class TasksPanel extends Panel {

    /**
     * Five visible rows and single selection. There is no dirty flag, so filling the list with
     * tasks marks nothing as modified.
     */
    private ObjectList _taskList = new ObjectList(5, false, null);
    private AssistantApplet _assistant;

    public boolean _synchronizeAssistant;
    public ObservableBoolean _dirty;


    TasksPanel(AssistantApplet assistant) {
        this(assistant, true);
    }


    TasksPanel(AssistantApplet assistant,
               boolean synchronizeAssistant) {

        _assistant = assistant;
        _synchronizeAssistant = synchronizeAssistant;

        // The dirty flag is fetched only when not synchronizing; otherwise it starts as null and
        // selections leave it alone.
        if (!_synchronizeAssistant) {
            _dirty = _assistant.clientSideDirty();
        }

        setLayout(new GridBagLayout());

        for (Enumeration e = assistant.tasks().elements();
             e.hasMoreElements(); 
             )
            _taskList.addObject(e.nextElement());

        Services.addToGridBag(this, Services.newLabel("Tasks"),
                              1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 3, 0);
        Services.addToGridBag(this, _taskList, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

        // Null settings leave the list unselected, and a null task name is ignored by
        // selectObject.
        newSettings(assistant.settings());
    }


    String selectedTask() {
        return (String)_taskList.selectedObject();
    }


    void selectTask(String task) {
        _taskList.selectObject(task);
    }


    void newSettings(Settings settings) {
        if (settings != null) {
            selectTask(settings.task);
        }
    }


    public boolean handleEvent(Event evt) {
        if (evt.target == _taskList) {
            switch (evt.id) {
              case Event.LIST_SELECT:
                if (_synchronizeAssistant) {
                    _assistant.newContext();
                }
                if (_dirty != null)
                    _dirty.newBoolean(true);
                break;
              default:
                break;
            }
        }
        // The event is always passed on, so the list's own handling still runs after the panel
        // reacts.
        return super.handleEvent(evt);
    }
}
