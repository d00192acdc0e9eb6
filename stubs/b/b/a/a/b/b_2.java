// Alias of the obfuscated stream helper b.b.a.a.b.b_2 (EasyStream InputStreamFromOutputStream): io.output.producer.OutputProducer.
package b.b.a.a.b;

public abstract class b_2<T> extends io.output.producer.OutputProducer<T>
{
}
