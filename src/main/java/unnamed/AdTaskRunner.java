package unnamed;

/**
 * Stand-in for the ads SDK's task runner, which no registry here serves; it is only handed on.
 */
public class AdTaskRunner {
}
