package unnamed;

/**
 * Stand-in for the ads SDK's ad configuration, which no registry here serves; it is only handed
 * on.
 */
public class AdConfiguration {
}
