/*
 * A unit of work to run, with toString redeclared as part of its contract.
 */
package unnamed;

public interface Task2 {

    void run( ) ;

    @Override
    String toString( );
}
