package quotes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * The catch step of the quotes flow: a failure upstream is emitted as the state that [errorState]
 * makes of it, and the flow then completes.
 */
class QuotesFlowLambda<T>(upstream: Flow<T>, errorState: (Throwable) -> T) :
    Flow<T> by upstream.catch({ e -> emit(errorState(e)) })
