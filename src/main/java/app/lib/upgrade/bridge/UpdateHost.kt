/*
 * Lets a caller register a callback for each updater event: update clicked, update error, dialog
 * shown and install succeeded.
 */
package app.lib.upgrade.bridge

import app.lib.upgrade.callback.ClickUpdateCallback
import app.lib.upgrade.callback.InstallSucceedCallback
import app.lib.upgrade.callback.ShowDialogCallback
import app.lib.upgrade.callback.UpdateErrorCallback

/** The updater as seen by its reporters (h.z.a.f.ApkUpdater is one). */
interface UpdateHost {
    fun setClickUpdateCallback(callback: ClickUpdateCallback)
    fun setUpdateErrorCallback(callback: UpdateErrorCallback)
    /**
     * Its callback is told whether the upgrade is forced.
     */
    fun setShowDialogCallback(callback: ShowDialogCallback)
    fun setInstallSucceedCallback(callback: InstallSucceedCallback)
}
