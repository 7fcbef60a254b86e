/*
 * Converter that stores each incoming result in the wrapped holder and returns that same holder as
 * the converted value.
 */
package unnamed;

public final class ResultForwarder implements ResultConversion.Converter<Result, Object> {
    public final ResultHolder delegate;

    @Override
    public final Object apply(Result result) {
        this.delegate.setResult(result);
        return this.delegate;
    }

    public ResultForwarder(ResultHolder resultHolder) {
        this.delegate = resultHolder;
    }
}
