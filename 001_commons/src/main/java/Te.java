/*
 * Prints the result of WDPBOCUtil.pos_mac for one fixed hex key and hex message.
 */
import com.garbebex.commons.crypto.pboc.WDPBOCUtil;

public class Te {
	public static void main(String[] args) {
		String mac = WDPBOCUtil.pos_mac("1122334455667788", "02007020048020008812166228480402564890010000000000000001000001010210000012345600");
		System.out.println(mac);
	}

}
