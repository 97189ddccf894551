/*
 * Declares an empty class with no fields or methods.
 */
package elvelor.gtalk;

public class cmdStruct {
	
}
