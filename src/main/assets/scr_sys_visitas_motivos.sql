DELETE FROM sys_visitas_motivos ^
INSERT INTO sys_visitas_motivos VALUES (0, 'Visitado', 0) ^
INSERT INTO sys_visitas_motivos VALUES (1, 'Ausente', 0) ^
INSERT INTO sys_visitas_motivos VALUES (2, 'Sin Dinero', 0) ^
INSERT INTO sys_visitas_motivos VALUES (3, 'No Necesita', 0) ^
INSERT INTO sys_visitas_motivos VALUES (4, 'Opcional 1', 0) ^
INSERT INTO sys_visitas_motivos VALUES (5, 'Opcional 2', 0) ^
