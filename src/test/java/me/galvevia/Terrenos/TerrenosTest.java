/*
 * End-to-end tests. Each test gets a new Server in a JUnit temporary folder, loads the plugin from
 * target/classes and drives it with console lines such as "join", "money", "<player> /terrenos
 * ..." and "regions", then asserts on the printed text. Before each test, ana stands at 0,64,0 and
 * bob at 100,64,100, both hold the use permission, and ana gets 1000. Expected texts must match
 * the plugin's messages, so editing a message breaks its test.
 */
package me.galvevia.Terrenos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of the plugin, run through the stand-in server as a player would: the plugin is loaded from
 * its built classes (plugin.yml, onEnable, its listeners) and driven by console lines.
 */
public class TerrenosTest {
	/**
	 * A new folder for each test, removed afterwards, so config and region files never carry over
	 * from one test to the next.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	private Server server;
	private String inicio;

	/**
	 * sem lists what the Server starts without. Each call replaces the server field. The value
	 * returned is the startup output, since rodar with no lines only drains the buffer.
	 */
	private String iniciar(File raiz, String... sem) throws IOException {
		server = new Server(raiz, new PrintStream(saida, true, StandardCharsets.UTF_8), List.of(sem));
		server.start(List.of(new File("target/classes")));
		return rodar();
	}

	/** Runs the console lines and returns what they printed. */
	private String rodar(String... linhas) {
		for (String linha : linhas) {
			server.handle(linha);
		}
		String texto = saida.toString(StandardCharsets.UTF_8);
		saida.reset();
		return texto;
	}

	/**
	 * Plain substring checks in any order; a part with line breaks in it, as in comprarTerreno,
	 * also checks the order of those lines.
	 */
	private void contem(String texto, String... partes) {
		for (String parte : partes) {
			assertTrue("expected \"" + parte + "\" in:\n" + texto, texto.contains(parte));
		}
	}

	@Before
	public void iniciarServidor() throws IOException {
		inicio = iniciar(pasta.getRoot());
		// money adds to the balance rather than setting it. In mobs, the 500 left after buying,
		// plus 100, minus the 200 fee, prints 400.
		rodar("join ana 0 64 0", "join bob 100 64 100", "perm ana moderncraft.terrenos.usar", "perm bob moderncraft.terrenos.usar", "money ana 1000");
	}

	@Test
	public void habilitarEscreveConfigsEAchaDependencias() {
		contem(inicio, "Config.yml Criada", "Mensagens.yml Criada", "Vault Encontrado", "WorldEdit Encontrado", "WorldGuard Encontrado");
		assertTrue(new File(pasta.getRoot(), "plugins/ModernCraft-Terrenos/config.yml").isFile());
		assertTrue(new File(pasta.getRoot(), "plugins/ModernCraft-Terrenos/mensagens.yml").isFile());
	}

	@Test
	public void cadaDependenciaFaltandoDesligaOPlugin() throws IOException {
		// Each pair is what the Server starts without and the message that must follow.
		String[][] casos = { { "Vault", "Vault Nao Encontrado" }, { "WorldEdit", "WorldEdit Nao Encontrado" }, { "WorldGuard", "WorldGuard Nao Encontrado" },
				{ "economy", "Plugin de Economia nao Encontrado" } };
		for (String[] caso : casos) {
			contem(iniciar(pasta.newFolder(), caso[0]), caso[1], "Desativado");
			contem(rodar("join ana 0 64 0", "op ana", "ana /terrenos"), "is disabled");
		}
	}

	@Test
	public void ajuda() {
		contem(rodar("ana /terrenos"), "[ana] §3[§bTerrenos§3] §bComandos:", "/terrenos valores");
	}

	@Test
	public void creditos() {
		contem(rodar("ana /terrenos credits"), "Creditos/Credits", "Versao Atual(Current Version): §f1.0");
	}

	@Test
	public void comprarTerreno() {
		contem(rodar("ana /terrenos comprar 10 casa"), "Terreno casa comprado por 500");
		// The box is -5..5 around ana at 0,0. The points 5,64,-5 and 0,64,5 are border columns and
		// hold fences, while the centre 0,64,0 stays air; 1000 - 500 leaves 500.
		contem(rodar("regions", "balance ana", "block 5 64 -5", "block 0 64 5", "block 0 64 0"),
				"ana+casa -5,0,-5 5,255,5 owners=[ana] members=[] priority=100 flags={pvp=ALLOW, use=DENY, enderman-grief=DENY, creeper-explosion=DENY}",
				"ana balance: 500.0", "FENCE\nFENCE\nAIR");
	}

	@Test
	public void comprarRecusaArgumentosErrados() {
		contem(rodar("ana /terrenos comprar 10"), "Use: /terrenos comprar <tamanho> <nome>");
		contem(rodar("ana /terrenos comprar 10 nomelongo"), "no maximo 8 letras");
		contem(rodar("ana /terrenos comprar dez casa"), "O tamanho deve ser um numero");
		// None of the three refused commands above made a region.
		assertEquals("", rodar("regions"));
	}

	@Test
	public void tamanhoTemLimitesInclusivosEImparArredonda() {
		rodar("money ana 5000");
		// Both ends of the range are allowed: 10 and 50 pass, while 9 and 51 are refused.
		contem(rodar("ana /terrenos comprar 9 a"), "Tamanho 9 invalido: de 10 a 50.");
		contem(rodar("ana /terrenos comprar 51 a"), "Tamanho 51 invalido: de 10 a 50.");
		// The box -6..6 and the cost of 600 show that 11 is treated as 12. ana moves to 300,300
		// first, so the size 50 plot, 275..325, overlaps nothing and costs 2500.
		contem(rodar("ana /terrenos comprar 11 a", "ana tp 300 64 300", "ana /terrenos comprar 50 b", "regions"),
				"comprado por 600", "ana+a -6,0,-6 6,255,6", "comprado por 2500", "ana+b 275,0,275 325,255,325");
	}

	@Test
	public void comprarRecusaNomeRepetidoAreaOcupadaESemDinheiro() {
		rodar("ana /terrenos comprar 10 casa");
		// Moving to 50,50 frees the area, so only the repeated name can cause the refusal.
		contem(rodar("ana tp 50 64 50", "ana /terrenos comprar 10 casa"), "ja tem um terreno chamado casa");
		// From 8,8 the new box 3..13 overlaps casa at -5..5.
		contem(rodar("ana tp 8 64 8", "ana /terrenos comprar 10 outra"), "Essa area ja pertence a outro terreno");
		// Size 12 costs 600 while ana has 500, and the balance check below shows nothing was
		// taken.
		contem(rodar("ana tp 50 64 50", "ana /terrenos comprar 12 outra"), "Dinheiro insuficiente: custa 600");
		contem(rodar("balance ana"), "ana balance: 500.0");
		assertFalse(rodar("regions").contains("outra"));
	}

	@Test
	public void limiteDeTerrenosComESemNode() {
		// Centres 50 apart keep the boxes -5..5, 45..55 and 95..105 apart, so only the cap can
		// refuse the fourth plot.
		rodar("money ana 5000", "ana /terrenos comprar 10 a", "ana tp 50 64 0", "ana /terrenos comprar 10 b", "ana tp 100 64 0", "ana /terrenos comprar 10 c");
		contem(rodar("ana tp 150 64 0", "ana /terrenos comprar 10 d"), "ja tem o maximo de 3 terrenos");
		// With both limit nodes, the higher one, 4, applies.
		contem(rodar("perm ana moderncraft.terrenos.limite.2", "perm ana moderncraft.terrenos.limite.4", "ana /terrenos comprar 10 d"), "Terreno d comprado");
		contem(rodar("ana tp 200 64 0", "ana /terrenos comprar 10 e"), "ja tem o maximo de 4 terrenos");
	}

	@Test
	public void mobs() {
		rodar("ana /terrenos comprar 10 casa", "money ana 100");
		contem(rodar("ana /terrenos mobs casa"), "Use: /terrenos mobs <nome> on|off");
		contem(rodar("ana /terrenos mobs xyz on"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos mobs casa talvez"), "Use: /terrenos mobs");
		// Turning mobs on costs 200: 500 + 100 - 200 = 400. After that, 400 - 300 = 100, which is
		// short of 200.
		contem(rodar("ana /terrenos mobs casa on", "regions", "balance ana"), "Mobs ligados", "mob-spawning=ALLOW", "ana balance: 400.0");
		contem(rodar("money ana -300", "ana /terrenos mobs casa off"), "Dinheiro insuficiente: custa 200");
	}

	@Test
	public void pvp() {
		rodar("ana /terrenos comprar 10 casa");
		contem(rodar("ana /terrenos pvp casa"), "Use: /terrenos pvp <nome> on|off");
		contem(rodar("ana /terrenos pvp xyz off"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos pvp casa talvez"), "Use: /terrenos pvp");
		// Turning PvP off costs 200, so 500 - 200 = 300. After the -200, ana holds 100, which is
		// short.
		contem(rodar("ana /terrenos pvp casa off", "regions", "balance ana"), "PvP desligado", "pvp=DENY", "ana balance: 300.0");
		contem(rodar("money ana -200", "ana /terrenos pvp casa on"), "Dinheiro insuficiente: custa 200");
	}

	@Test
	public void mensagemDoTerreno() {
		rodar("ana /terrenos comprar 10 casa");
		contem(rodar("ana /terrenos msg casa"), "Use: /terrenos msg <nome> <mensagem>");
		contem(rodar("ana /terrenos msg xyz oi"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos msg casa Bem vindo", "regions"), "Mensagem definida: Bem vindo", "greeting=§bBem vindo");
	}

	@Test
	public void falhaAoSalvarAvisaOPlayer() {
		rodar("ana /terrenos comprar 10 casa");
		File regioes = new File(pasta.getRoot(), "plugins/WorldGuard/world.yml");
		// A folder standing where the region file was makes the next save fail; the command still
		// succeeds and also reports the failure.
		assertTrue(regioes.delete() && regioes.mkdir());
		contem(rodar("ana /terrenos msg casa oi"), "Mensagem definida: oi", "Nao foi possivel salvar os terrenos");
	}

	@Test
	public void deletarTerreno() {
		rodar("ana /terrenos comprar 10 casa");
		contem(rodar("ana /terrenos deletar"), "Use: /terrenos deletar <nome>");
		contem(rodar("ana /terrenos deletar xyz"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos deletar casa"), "Terreno deletado");
		// regions prints nothing, and both border fences are gone.
		assertEquals("AIR\nAIR\n", rodar("regions", "block 5 64 -5", "block 0 64 5"));
	}

	@Test
	public void venderTerreno() {
		rodar("ana /terrenos comprar 10 casa", "ana tp 2 64 2");
		contem(rodar("ana /terrenos vender"), "Use: /terrenos vender <preco>");
		contem(rodar("ana /terrenos vender abc"), "Use: /terrenos vender <preco>");
		contem(rodar("bob tp 2 64 2", "bob /terrenos vender 10"), "Esse terreno nao e seu");
		// The sign stands at ana's block, and its four lines are printed joined by |.
		contem(rodar("ana /terrenos vender 300", "block 2 64 2"), "Terreno a venda", "SIGN_POST [Terreno]|VENDENDO|ana|300");
		// The point -3,-3 is still inside casa, so a second sign for the same plot is refused.
		contem(rodar("ana tp -3 64 -3", "ana /terrenos vender 300"), "Esse terreno ja esta a venda");
		contem(rodar("ana tp 50 64 50", "ana /terrenos vender 300"), "Voce nao esta em um terreno");
	}

	@Test
	public void adicionarAmigo() {
		rodar("ana /terrenos comprar 10 casa");
		// bo is a partial name; the online player bob is matched from it below.
		contem(rodar("ana /terrenos addamigo bo"), "Use: /terrenos addamigo <player> <nome>");
		contem(rodar("ana /terrenos addamigo zed casa"), "zed nao esta online");
		contem(rodar("ana /terrenos addamigo bo xyz"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos addamigo bo casa", "regions"), "bob agora e amigo do terreno casa", "members=[bob]");
	}

	@Test
	public void removerAmigo() {
		rodar("ana /terrenos comprar 10 casa", "ana /terrenos addamigo bob casa");
		contem(rodar("ana /terrenos removeramigo bob"), "Use: /terrenos removeramigo <player> <nome>");
		contem(rodar("ana /terrenos removeramigo bob xyz"), "Terreno xyz nao encontrado");
		contem(rodar("ana /terrenos removeramigo Bob casa", "regions"), "Bob nao e mais amigo do terreno casa", "members=[]");
	}

	@Test
	public void infoDoTerreno() {
		rodar("ana /terrenos comprar 10 casa");
		contem(rodar("ana /terrenos info"), "Esse terreno e seu", "Terreno: §fcasa", "Tamanho: §f10", "Sem amigos", "Dono: §fana");
		String deBob = rodar("bob tp 1 64 1", "bob /terrenos info");
		contem(deBob, "Dono: §fana");
		assertFalse(deBob.contains("Tamanho"));
		contem(rodar("bob tp 50 64 50", "bob /terrenos info"), "Nao ha terreno aqui");
	}

	@Test
	public void meusTerrenos() {
		rodar("ana /terrenos comprar 10 casa");
		contem(rodar("ana /terrenos meusterrenos"), "Seus terrenos: §fcasa");
		contem(rodar("bob /terrenos meusterrenos"), "Voce nao tem terrenos");
	}

	@Test
	public void valores() {
		// Prices grow by 50 for each unit of side: sizes 10, 16, 30 and 50 give 500, 800, 1500 and
		// 2500.
		contem(rodar("ana /terrenos valores"), "10x10: §f500", "16x16: §f800", "30x30: §f1500", "Maximo 50x50: §f2500", "PvP: §f200");
	}

	@Test
	public void recusas() {
		contem(rodar("/terrenos"), "Somente Players Podem Utilizar Este Comando");
		contem(rodar("join carla 0 64 0", "carla /terrenos"), "[carla] §3[§bTerrenos§3] §cVoce nao tem permissao.");
		contem(rodar("ana /terrenos naoexiste"), "Esse comando nao existe");
	}

	@Test
	public void comprarPelaPlacaDeVenda() {
		rodar("ana /terrenos comprar 10 casa", "ana tp 2 64 2", "ana /terrenos vender 300");
		assertEquals("", rodar("ana click 2 64 2"));
		contem(rodar("bob click 2 64 2"), "Dinheiro insuficiente: custa 300");
		contem(rodar("join carla 0 64 0", "money carla 1000", "carla click 2 64 2"), "Voce nao tem permissao");
		contem(rodar("money bob 1000", "bob click 2 64 2"), "Voce comprou o terreno de ana por 300");
		// The region moves to bob+casa with the same box. ana gets 500 + 300 = 800, bob keeps 1000
		// - 300 = 700, and the sign is gone.
		contem(rodar("regions", "balance ana", "balance bob", "block 2 64 2"), "bob+casa -5,0,-5 5,255,5 owners=[bob]", "ana balance: 800.0",
				"bob balance: 700.0", "AIR");
		assertFalse(rodar("regions").contains("ana+casa"));
	}

	@Test
	public void placaDeVendaRespeitaOLimite() {
		rodar("ana /terrenos comprar 10 casa", "ana tp 2 64 2", "ana /terrenos vender 1", "money bob 1500");
		// bob spends his 1500 on three plots of 500, reaching the cap of 3 with nothing left.
		rodar("bob /terrenos comprar 10 a", "bob tp 150 64 100", "bob /terrenos comprar 10 b", "bob tp 200 64 100", "bob /terrenos comprar 10 c");
		contem(rodar("bob click 2 64 2"), "ja tem o maximo de 3 terrenos");
		assertFalse(rodar("regions").contains("bob+casa"));
		// The extra 100 covers the sign price of 1, and the limit 4 node lets the fourth plot in.
		contem(rodar("money bob 100", "perm bob moderncraft.terrenos.limite.2", "perm bob moderncraft.terrenos.limite.4", "bob click 2 64 2"), "Voce comprou o terreno de ana");
	}

	@Test
	public void quebrarPlacaDeVenda() {
		rodar("ana /terrenos comprar 10 casa", "ana tp 2 64 2", "ana /terrenos vender 300");
		contem(rodar("ana break 2 64 2", "block 2 64 2"), "Placa de venda removida", "AIR");
	}

	@Test
	public void escreverPlacaDeVendaNaMaoERecusado() {
		// A sale text written by hand is refused, and the sign is left with four empty lines.
		contem(rodar("bob sign 3 64 3 [Terreno]|VENDENDO|bob|1", "block 3 64 3"), "Para vender use /terrenos vender", "SIGN_POST |||");
	}

	@Test
	public void comandosBloqueadosSoParaEstranhos() {
		rodar("ana /terrenos comprar 10 casa", "join carla 1 64 1", "bob tp 2 64 2");
		contem(rodar("carla /sethome"), "O comando /sethome e bloqueado neste terreno");
		contem(rodar("bob /sethome"), "bloqueado");
		rodar("ana /terrenos addamigo bob casa", "ana /terrenos addamigo carla casa");
		// Once carla and bob are friends, and for the owner, /sethome reaches the Server, which
		// knows no such command.
		assertEquals("[bob] Unknown command.\n[carla] Unknown command.\n[ana] Unknown command.\n", rodar("bob /sethome", "carla /sethome", "ana /sethome"));
	}

	@Test
	public void desligar() throws ReflectiveOperationException {
		Object plugin = server.getPluginManager().getPlugin("ModernCraft-Terrenos");
		// Reflection is used because the test holds the plugin only as an Object; getMain is
		// static, so invoke takes null.
		assertNotNull(plugin.getClass().getMethod("getMain").invoke(null));
		contem(rodar("stop"), "Desativado");
		// After the stop disables the plugin, getMain returns null.
		assertNull(plugin.getClass().getMethod("getMain").invoke(null));
	}
}
