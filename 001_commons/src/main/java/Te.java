import com.garbebex.commons.crypto.pboc.WDPBOCUtil;

public class Te {
	public static void main(String[] args) {
		String mac = WDPBOCUtil.pos_mac("", "");
		System.out.println(mac);
	}

}
