/*
 * Factory interface that creates a Processor from a ProcessorInput.
 */
package unnamed;

public interface ProcessorFactory {
    public int hashCode();
    public Processor create(ProcessorInput input);
}
