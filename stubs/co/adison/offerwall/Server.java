// Stand-in for the Adison offerwall SDK (co.adison.offerwall): which Adison server to use.
package co.adison.offerwall;

public enum Server {
    Development, Production
}
