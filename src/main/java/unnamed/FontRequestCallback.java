package unnamed;

/**
 * Callback receiving a result holder together with an error consumer.
 */
public interface FontRequestCallback<ResultType>
{
	void onResult(ResultHolder<ResultType> result, ErrorConsumer handler);
}
