/*
 * Command that, when run, calls setStaticAndGenerate on the PageRhsPanel it was given.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Command;

class FreezePageCommand implements Command {
PageRhsPanel _panel;

FreezePageCommand(PageRhsPanel panel){
    _panel = panel;
}

public void doIt() {
    _panel.setStaticAndGenerate();
}
}
