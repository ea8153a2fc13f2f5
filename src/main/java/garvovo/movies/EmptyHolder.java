/*
 * Final public class with no fields or methods.
 */
package garvovo.movies;

public final class EmptyHolder 
{
}
