/**
 * Numbers shader paths 0 to 4 in ascending order.
 */
public class EShaderPath {

static final int PATH_1_1 = 0;
static final int PATH_1_4 = 1;
static final int PATH_2_0 = 2;
static final int PATH_3_0 = 3;
static final int PATH_4_0 = 4;

}
