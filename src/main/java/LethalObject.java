/**
 * A carried prop that hurts what it hits when thrown (an axe, a bottle).
 */
public class LethalObject extends LawmanASP
{
}
