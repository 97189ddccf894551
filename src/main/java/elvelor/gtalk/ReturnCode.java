/*
 * Integer result codes for command sends, where zero means success and negative values name
 * failures.
 */
package elvelor.gtalk;

public class ReturnCode {
   public final static int RET_SMACK_SUCCESS=0;
   public final static int RET_SMACK_USERNAME_PASS_FAULT=-1;
   public final static int RET_SMACK_SERVER_UNREACHBALE=-2;
   public final static int RET_SMACK_SERVER_SERVER_FAULT=-3;
	
	
}
