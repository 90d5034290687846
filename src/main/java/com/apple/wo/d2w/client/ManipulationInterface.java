package com.apple.wo.d2w.client;

import com.apple.wo.d2w.common.Settings;

/** ManipulationPanels react to changes in Settings and maybe should
* change some of their models and values in response.
* ManipulationPanels also report the user's selection of task/entity.
*/

interface ManipulationInterface {
void newSettings(Settings settings);
void fillSettingsWithUI();
String selectedTask();
String selectedEntity();
/**
 * Implementations switch which parts are shown. These methods may be called repeatedly.
 */
void expertMode();
void noviceMode();
}
