package app.network.transform

import com.kika.network.bean.Result
import dp.i_2
import dp.l_2
import dp.m_2

/**
 * Shared transformers for HTTP response handling.
 */
object RxTransformers {
    @JvmStatic
    fun <T> resultTransformer(): m_2<Result<T>, T> {
        // Each call builds a new transformer around the same unwrap-then-map pipeline.
        return m_2 { upstream -> applySchedulers(upstream) }
    }

    @JvmStatic
    private fun <T> applySchedulers(resultObservable: i_2<Result<T>>): l_2<T> {
        // Steps run in the listed order: ResultUnwrapper first, then ErrorToResultMapper.
        return resultObservable
            .j(ResultUnwrapper())
            .m(ErrorToResultMapper())
            .x(vp.a_2.b())
            .t(vp.a_2.b())
            .k(fp.a_2.a())
    }
}
