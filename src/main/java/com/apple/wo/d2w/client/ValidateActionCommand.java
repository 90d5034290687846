/*
 * Puts an action into a list. It appends the action when absent; otherwise it replaces the equal
 * entry with this action, which refreshes its displayed text and marks the list dirty.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Command;
import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.common.Action;

class ValidateActionCommand implements Command {

    ObjectList _list;
    Action _action;

    public ValidateActionCommand(ObjectList list,
                                 Action action) {
        _list = list;
        _action = action;
    }


    public void doIt() {
        if (!_list.contains(_action)) {
            _list.addObject(_action);
        }
        else {
            _list.replaceObject(_action, _action);
        }
    }
}
