package unnamed;

/**
 * A protocol buffer message. Only ExtensionSchema names it.
 */
public interface ProtoMessage {
}
