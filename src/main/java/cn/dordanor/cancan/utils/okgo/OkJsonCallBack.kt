/*
 * Turns a response body into the subclass's type argument with Gson.
 */
package cn.dordanor.cancan.utils.okgo

import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Parses the JSON body into the type argument the subclass gives. */
abstract class OkJsonCallBack<T> : AbsCallback<T>() {

    override fun convertResponse(response: okhttp3.Response): T {
        return Gson().fromJson<T>(response.body()!!.string(), bodyType())
    }

    private fun bodyType(): Type {
        // Walks up from the runtime class to the first parameterized superclass and takes its
        // first type argument. For an object of OkDialogCallBack<User>, the result is User.
        var c: Class<*> = javaClass
        while (true) {
            val t = c.genericSuperclass
            if (t is ParameterizedType) return t.actualTypeArguments[0]
            c = c.superclass
        }
    }
}
