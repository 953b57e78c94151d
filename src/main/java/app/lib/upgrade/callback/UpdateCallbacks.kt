package app.lib.upgrade.callback

/** What the updater reports, one callback per event (see app.lib.upgrade.bridge.UpdateHost). */
fun interface ClickUpdateCallback { fun onClickUpdate() }
fun interface UpdateErrorCallback { fun onUpdateError() }
fun interface ShowDialogCallback { fun onShowDialog(isForcedUpgrade: Boolean) }
fun interface InstallSucceedCallback { fun onInstallSucceed() }
