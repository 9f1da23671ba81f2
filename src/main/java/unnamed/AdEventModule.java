package unnamed;

/**
 * Stand-in for the ads SDK's module of ad event bindings, which no registry here serves.
 */
public class AdEventModule {
}
