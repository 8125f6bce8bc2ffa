package app.web

import androidx.activity.result.contract.ActivityResultContract

/**
 * The permission-request contract; kind selects the request.
 */
class PermissionRequestContract(val kind: Int) : ActivityResultContract<Array<String>, Map<String, Boolean>>()
