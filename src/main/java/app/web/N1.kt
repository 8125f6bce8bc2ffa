package app.web

import androidx.activity.result.contract.ActivityResultContract

class N1 {
    /**
     * The permission-request contract; kind selects the request.
     */
    class E_2(val kind: Int) : ActivityResultContract<Array<String>, Map<String, Boolean>>()
}
